/*
 * Response of a follow operation, treated as successful only when the inherited result field
 * equals 1.
 */
package com.tencent.privaza.main.individual_api

import androidx.annotation.Keep
import app.cache.CacheResult

@Keep
class FollowPersonInfo : CacheResult() {

    override fun isSuccess(): Boolean
        = result == 1

    var data: FollowData? = null
}
