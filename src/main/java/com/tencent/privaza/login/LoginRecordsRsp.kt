/*
 * Gson response holding the login_list array; it defaults to an empty list, so callers can iterate
 * over it when the field is missing.
 */
package com.tencent.privaza.login

import androidx.annotation.Keep
import app.cache.CacheResult
import com.google.gson.annotations.SerializedName
import java.util.Collections

@Keep
class LoginRecordsRsp : CacheResult() {
    @SerializedName(value = "login_list")
    var loginRecords: List<LoginRecord> = Collections.emptyList()
}
