/*
 * Wraps a game list response with the server time and a result code that defaults to -1.
 */
package com.tencent.wegame.gamestore

import androidx.annotation.Keep

@Keep
class GameListDataWrap {
    var svr_time: Long = 0
    var result = -1
    var game_list: List<GameInfo>? = null
}
