/*
 * Gson model of a room board post, holding author fields, content and publish time. Each property
 * is mapped from its snake_case JSON key to a descriptive name.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class RoomBoardInfo {
    @SerializedName("author_tgpid")
    var publisherUserId = 0L

    @SerializedName("author_name")
    var publisherUserName = ""

    @SerializedName("author_icon")
    var publisherUserHeadPicUrl = ""

    @SerializedName("content")
    var content = ""

    @SerializedName("publish_time")
    var publishTimestampInSec = 0
}
