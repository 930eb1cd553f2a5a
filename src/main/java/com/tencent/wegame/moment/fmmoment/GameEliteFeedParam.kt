/*
 * Request body for a game's essential feeds, paged by begin.
 */
package com.tencent.wegame.moment.fmmoment

import androidx.annotation.Keep

@Keep
class GameEliteFeedParam {
    var uid: Long = 0
    var game_id: String = ""
    var begin: Long = 0
    var reqfrom: Int = 1
}
