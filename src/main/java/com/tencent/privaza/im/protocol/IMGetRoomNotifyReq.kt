package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.framework.resource.ResourceConfig

@Keep
class IMGetRoomNotifyReq {
    /**
     * appId defaults to ResourceConfig.minSize, so callers normally set only roomId.
     */
    @SerializedName("app_id")
    var appId = ResourceConfig.minSize

    @SerializedName("room_id")
    var roomId = ""
}
