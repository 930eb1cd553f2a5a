/*
 * Reply of BottomTabConfService, a CacheResult whose tab list stays null until filled.
 */
package com.tencent.privaza.main.tab

import androidx.annotation.Keep
import app.cache.CacheResult

@Keep
class BottomTabConfResponse : CacheResult() {
    var list: List<TabConf>? = null
}
