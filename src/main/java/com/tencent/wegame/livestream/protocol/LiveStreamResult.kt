/*
 * Stream reply: result code, a free-flow flag and the stream URLs.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import com.tencent.privaza.livestream.protocol.StreamUrl

@Keep
class LiveStreamResult {

    // 免流量
    var is_free_flow: Int = 0
    /**
     * Starts at -1 until the reply sets it.
     */
    var result: Int = -1
    /**
     * Empty list by default, so callers can iterate it even when the reply has no urls.
     */
    var urls: List<StreamUrl> = ArrayList()
}
