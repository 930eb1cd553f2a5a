/*
 * Cacheable page of games; next_index and is_end describe any following page.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import app.cache.CacheResult

@Keep
class GameListInfo : CacheResult() {
    var is_end: Boolean = false
    var next_index: String = ""
    var games: ArrayList<GameData> = ArrayList<GameData>()
}
