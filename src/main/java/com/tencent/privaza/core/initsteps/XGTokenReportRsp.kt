/*
 * Gson-parsed reply of the token report calls; -1 and an empty message remain when a field is
 * absent.
 */
package com.tencent.privaza.core.initsteps

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class XGTokenReportRsp {
    @SerializedName(value = "result")
    var errorCode: Int = -1

    @SerializedName(value = "errmsg")
    var errorMsg: String = ""
}
