/*
 * Outer envelope: a result code and a RecommendOrAttentionResult that stays null when the JSON
 * omits data.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

@Keep
class RecommendOrAttentionResponse {
    var result: Int = 0
    var data: RecommendOrAttentionResult? = null
}
