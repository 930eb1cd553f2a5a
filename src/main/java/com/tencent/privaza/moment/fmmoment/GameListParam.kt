/*
 * Request body for get_game_info; game_id defaults to an empty array.
 */
package com.tencent.privaza.moment.fmmoment

import androidx.annotation.Keep

@Keep
class GameListParam {
    var tgpid:Long = 0
    var game_id = IntArray(0)
    var terminal_type = 1100241
}
