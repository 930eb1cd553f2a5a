/*
 * Gson-mapped mute status response; muted is true only when the is_ban field equals 1.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import com.google.gson.annotations.SerializedName

@Keep
class IMGetMuteStatusRsp : CacheResult() {
    @SerializedName("is_ban")
    var muteFlag = 0

    val muted: Boolean
        get() = muteFlag == 1
}
