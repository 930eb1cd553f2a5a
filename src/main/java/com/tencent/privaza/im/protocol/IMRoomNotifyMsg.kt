/*
 * One raw room notification as Gson reads it: a type code, a body string and a room id.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class IMRoomNotifyMsg {
    @SerializedName("msg_type")
    var msgType = 0

    @SerializedName("content")
    var msgBody = ""

    @SerializedName("room_id")
    var roomId = ""
}
