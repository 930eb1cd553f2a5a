/*
 * Request body for a game's feed list, with order type and paging start.
 */
package com.tencent.wegame.moment.fmmoment

import androidx.annotation.Keep

@Keep
class GameFeedParam{
    var uid: Long = 0
    var game_id: String = ""
    var order_type: Int = 1
    var begin: Long = 0
    var reqfrom: Int = 1
}
