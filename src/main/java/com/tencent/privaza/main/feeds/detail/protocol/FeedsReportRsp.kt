/*
 * Result of a feed-stat report; errorCode stays -1 when the reply has no result key.
 */
package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class FeedsReportRsp {

    @SerializedName("result")
    var errorCode: Int = -1

    @SerializedName("errmsg")
    var errorMsg: String = ""

}
