/*
 * One entry in a game list, with nullable name, icon and flag.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep

@Keep
class GameData {
    var id: Long = 0
    var name: String? = null
    var icon: String? = null
    var game_flag: Int? = null
}
