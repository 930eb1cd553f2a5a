/*
 * Request body for one blacklist operation on a target user. Every field defaults to zero or
 * empty, and appId is read from ResourceConfig.minSize at construction. Gson sends each field
 * under its @SerializedName key.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.framework.resource.ResourceConfig

@Keep
class IMBlackUserReq {
    @SerializedName("duration")
    var durationInSec = 0

    // 操作类型
    @SerializedName("do_type")
    var opCode = 0

    @SerializedName("source")
    var source = 0

    @SerializedName("app_id")
    var appId = ResourceConfig.minSize

    @SerializedName("org_id")
    var orgId = ""

    @SerializedName("dst_tgpid")
    var targetUserId = ""

    @SerializedName("reason")
    var reason = ""

    @SerializedName("room_id")
    var roomId = ""
}
