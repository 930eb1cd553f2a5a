/*
 * Common fields of a message, mapped from JSON by Gson. @SerializedName maps snake_case keys onto
 * camelCase properties, and the class stays open so CommentMsg and LikeMsg can extend it.
 */
package com.tencent.wegame.messagebox.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class BaseMsg {
    var msgid: Long = 0
    var msgtype: Int = 0
    var appid: Long = 0
    var timestamp: Long? = null
    var hasread: Int = 0
    var nowtime: Long? = null
    @SerializedName("comment_info")
    var commentInfo: CommentInfo? = null

    @SerializedName("feed_info")
    var feedInfo: FeedInfo? = null

    var senderid: Int = 0
    var receiverid_list: String = ""

}
