/*
 * Paging parameters, offset and count, that serialize themselves to JSON through a fresh Gson
 * instance.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
data class RecommendOrAttentionParam(
    var offset: Int,
    var count: Int
) {
    fun toJsonString(): String {
        return Gson().toJson(this)
    }
}
