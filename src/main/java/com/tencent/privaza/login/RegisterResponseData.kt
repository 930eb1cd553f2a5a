/*
 * Gson response from get_limit; the three integers start at -1, so a value missing from the JSON
 * stays distinct from 0.
 */
package com.tencent.privaza.login

import androidx.annotation.Keep
import app.cache.CacheResult
import com.google.gson.annotations.SerializedName

@Keep
class RegisterResponseData : CacheResult() {
    @SerializedName("ext_data")
    val extData: ExtData? = null

    var limit = -1
    var no_limit_status = -1
    var is_finish_reg = -1

    /**
     * Only successful responses with is_finish_reg other than 0 are cached; for example 1 or a
     * missing value (-1) is cached, while 0 is not.
     */
    override fun isWriteCache(): Boolean {
        return isSuccess() && is_finish_reg != 0
    }
}
