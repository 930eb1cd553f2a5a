/*
 * Reply to a follow operation, read through the CacheResult base.
 */
package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import app.cache.CacheResult

@Keep
class FeedsFollowPersonInfo : CacheResult(){
    var data: FeedsFollowData? = null

    /**
     * Counts as success only when the inherited result is exactly 1.
     */
    public override fun isSuccess(): Boolean {
        return result == 1
    }

}
