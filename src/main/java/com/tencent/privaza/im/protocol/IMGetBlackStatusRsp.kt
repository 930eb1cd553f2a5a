/*
 * Blacklist status response.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import com.google.gson.annotations.SerializedName

@Keep
class IMGetBlackStatusRsp : CacheResult() {

    @SerializedName("is_black")
    var blackFlag: Int = 0

    /**
     * True only when the flag is 1; a value of 0, 2 or anything else reads as false.
     */
    val blacked: Boolean
        get() = blackFlag == 1
}
