/*
 * Gson response describing account safety: a numeric unsafe flag, a message, and a link with its
 * prompt text. Each field keeps its zero or empty default when absent from the JSON.
 */
package com.tencent.privaza.login

import androidx.annotation.Keep
import app.cache.CacheResult
import com.google.gson.annotations.SerializedName

@Keep
class LoginSafeInfoRsp : CacheResult() {
    var unsafe: Int = 0
    @SerializedName(value = "unsafe_msg")
    var unsafeMsg: String = ""
    @SerializedName(value = "pwd_jump_url")
    var jumpUrl: String = ""
    @SerializedName(value = "pwd_prompt")
    var jumpText: String = ""
}
