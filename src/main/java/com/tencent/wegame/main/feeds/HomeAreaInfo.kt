/*
 * Cacheable reply holding a flag and a list of areas, empty until filled.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import app.cache.CacheResult
import java.util.ArrayList

@Keep
class HomeAreaInfo : CacheResult() {
    var flag: Int = 0
    var areas: ArrayList<AreaInfo> = arrayListOf()
}
