/*
 * Request body asking about one target user's blacklist status within the given org_id and app.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.framework.resource.ResourceConfig

@Keep
class IMGetBlackStatusReq {

    @SerializedName("app_id")
    var appId = ResourceConfig.minSize

    @SerializedName("org_id")
    var orgId = ""

    @SerializedName("dst_tgpid")
    var targetUserId = ""
}
