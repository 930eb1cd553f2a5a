/*
 * Unread-count reply that counts as successful only when the inherited result field equals 1.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import app.cache.CacheResult

@Keep
class GetFeedsUnreadCountResponse : CacheResult() {
    var data = GetFeedsUnreadCountData()
    override fun isSuccess(): Boolean {
        return result == 1
    }
}
