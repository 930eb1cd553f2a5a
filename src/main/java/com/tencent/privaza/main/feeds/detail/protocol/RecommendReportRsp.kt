/*
 * Gson model of the report reply; errorCode stays -1 when the reply omits result.
 */
package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class RecommendReportRsp {
    @SerializedName("result")
    var errorCode: Int = -1
    @SerializedName("errmsg")
    var errorMsg = ""
}
