/*
 * One page of watch history, with the offset to ask for the next page.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import com.tencent.privaza.livestream.protocol.Watch

@Keep
class LiveWatchHistoryResult {
    var result: Int = -1
    /**
     * Defaults to 1 until the reply sets it.
     */
    var finish: Int = 1
    // 下一页的offset
    var next_offset: Long = 0
    /**
     * Empty by default.
     */
    var watch_list = emptyList<Watch>()
}
