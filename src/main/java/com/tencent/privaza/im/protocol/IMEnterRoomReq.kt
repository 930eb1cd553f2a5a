/*
 * Request body for entering a room; needBoardFlag is sent as need_announcement and defaults to 0.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.framework.resource.ResourceConfig

@Keep
class IMEnterRoomReq {
    @SerializedName("need_announcement")
    var needBoardFlag = 0

    @SerializedName("app_id")
    var appId = ResourceConfig.minSize

    @SerializedName("room_id")
    var roomId: String = ""
}
