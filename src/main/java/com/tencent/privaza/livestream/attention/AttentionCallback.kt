/*
 * Reports each page load's outcome: the parsed result on success, otherwise failure.
 */
package com.tencent.privaza.livestream.attention

import com.tencent.privaza.livestream.protocol.RecommendOrAttentionResult

interface AttentionCallback {
    fun onLoadSucceeded(data: RecommendOrAttentionResult)
    fun onLoadFailed()
}
