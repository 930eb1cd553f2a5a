package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.livestream.protocol.LiveBean
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The live rooms of a tab (or of one of its tags), a page at a time.
 */
@Keep
interface LiveListProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_live_svr/get_live_list")
    fun liveList(@Body req: LiveListReq): Call<LiveListRsp>
}

@Keep
class LiveListReq {
    @SerializedName("tab_id")
    var tabId: String = ""

    @SerializedName("tag_id")
    var tagId: String = ""

    @SerializedName("offset")
    var offset: Int = 0

    @SerializedName("count")
    var count: Int = 0

    @SerializedName("homepage_flag")
    var homepageFlag: Int = 1
}

@Keep
class LiveListRsp {
    @SerializedName("result")
    var errorCode: Int = -1

    @SerializedName("errmsg")
    var errorMsg: String = ""

    @SerializedName("live_list")
    var list: List<LiveBean> = listOf()

    /** 1 once the last page is given. */
    @SerializedName("finished")
    var finished: Int = 1
}
