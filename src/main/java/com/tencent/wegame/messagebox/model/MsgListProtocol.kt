package com.tencent.wegame.messagebox.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.messagebox.bean.CommentMsg
import com.tencent.wegame.messagebox.bean.LikeMsg
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The message box's query (the endpoint the system notifications page reads): the signed-in user's
 * messages of one type, newest first, a page at a time. Comment and like messages come back as
 * CommentMsg and LikeMsg.
 */
@Keep
interface MsgListProtocol {
    @POST("api/message_box/query_msg")
    fun queryCommentMsg(@Body param: MsgListParam): Call<MsgListResult<CommentMsg>>

    @POST("api/message_box/query_msg")
    fun queryLikeMsg(@Body param: MsgListParam): Call<MsgListResult<LikeMsg>>
}

@Keep
class MsgListParam(var msgtype: Int, var offset: Int, var count: Int = 20) {
    var appid: Long = MsgListParam.APP_ID

    companion object {
        /** The app's id in the message box (the one the system notifications page asks with). */
        const val APP_ID = 50000008L
        const val TYPE_COMMENT = 100002
        const val TYPE_LIKE = 100003
    }
}

@Keep
class MsgListResult<T> {
    @SerializedName("ErrorCode")
    var error_code: Int = -1

    @SerializedName("ErrorInfo")
    var error_info: String? = null

    var data: MsgListData<T>? = null
}

@Keep
class MsgListData<T> {
    var msg_list: List<T>? = null
}
