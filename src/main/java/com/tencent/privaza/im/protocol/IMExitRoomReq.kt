/*
 * Request body naming the room to leave; appId is read from ResourceConfig.minSize at
 * construction.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.framework.resource.ResourceConfig

@Keep
class IMExitRoomReq {

    @SerializedName("app_id")
    var appId = ResourceConfig.minSize

    @SerializedName("room_id")
    var roomId = ""
}
