/*
 * Response body with a numeric result code, plus the JSON errmsg field that Gson stores in msg.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class RecommendOptResponse {
    var result:Int = 0
    @SerializedName("errmsg")
    var msg:String = ""

}
