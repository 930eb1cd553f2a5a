/*
 * Request data for the game developer list: user and game ids.
 */
package com.tencent.wegame.moment.fmmoment

import androidx.annotation.Keep

@Keep
class GameDevepListParam {
    var uid: Long = 0
    var game_id: Long = 0
}
