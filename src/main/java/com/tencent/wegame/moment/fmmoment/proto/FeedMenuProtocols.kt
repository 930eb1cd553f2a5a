package com.tencent.wegame.moment.fmmoment.proto

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

// The feed menu's operations on a moment (FeedMenuHelper): delete, hide, mark essential and pin to
// the top. Essential, hide and top take their param as JSON in p; delete posts its param.

@Keep
class DeleteParam(val uid: String, val iid_list: List<String>)

@Keep
class HideParam(val uid: String, val game_id: String, val iid: String, val top_op: Int)

/** oper 1 marks the moment essential, -1 takes the mark off. */
@Keep
class EssentialParam(val uid: String, val game_id: String, val oper: Int, val iid: String)

/** oper 1 pins the moment to the top of its feed (top_op names the feed), -1 unpins it. */
@Keep
class TopParam(val uid: String, val game_id: String, val oper: Int, val iid: String, val top_op: Int)

/** Result per moment asked for: 0 when it was deleted. */
@Keep
class DeleteOp {
    var iid: String = ""
    var result: Int = -1
}

@Keep
class DeleteData {
    var op_list: List<DeleteOp>? = null
}

@Keep
class OpData {
    var result: Int = -1
    var errmsg: String? = null
}

@Keep
class ResponseDeleteInfo {
    var result: Int = -1
    var data: DeleteData? = null
}

@Keep
class ResponseHideInfo {
    var result: Int = -1
    var data: OpData? = null
}

@Keep
class ResponseEssentInfo {
    var result: Int = -1
    var data: OpData? = null
}

@Keep
class ResponseTopInfo {
    var result: Int = -1
    var data: OpData? = null
}

@Keep
interface FeedDeleteProtocol {
    @POST("mwg_feeds_proxy/universal_del_feeds")
    fun query(@Body param: DeleteParam): Call<ResponseDeleteInfo>
}

@Keep
interface FeedHideProtocol {
    @GET("mwg_feeds_proxy/universal_hide_feeds")
    fun query(@Query("p") p: String): Call<ResponseHideInfo>
}

@Keep
interface FeedEssentialProtocol {
    @GET("mwg_feeds_proxy/universal_set_essential_feeds")
    fun query(@Query("p") p: String): Call<ResponseEssentInfo>
}

@Keep
interface FeedTopProtocol {
    @GET("mwg_feeds_proxy/universal_set_top_feeds")
    fun query(@Query("p") p: String): Call<ResponseTopInfo>
}
