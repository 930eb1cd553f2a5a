/*
 * JSON body for the room ban operation. Gson writes each field under its SerializedName key, so
 * opCode goes out as do_type and durationInSec as duration.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.framework.resource.ResourceConfig

@Keep
class IMMuteUserReq {
    @SerializedName("duration")
    var durationInSec = 0

    @SerializedName("do_type")
    var opCode = 0

    @SerializedName("source")
    var source = 0

    @SerializedName("app_id")
    var appId = ResourceConfig.minSize

    @SerializedName("room_id")
    var roomId = ""

    @SerializedName("dst_tgpid")
    var targetUserId = ""

    @SerializedName("reason")
    var reason = ""
}
