/*
 * Request body asking for one target user's mute status in one room; appId is read at
 * construction.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.framework.resource.ResourceConfig

@Keep
class IMGetMuteStatusReq {

    @SerializedName("app_id")
    var appId = ResourceConfig.minSize

    @SerializedName("room_id")
    var roomId = ""

    @SerializedName("dst_tgpid")
    var targetUserId = ""
}
