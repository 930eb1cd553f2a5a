/*
 * Immutable game id and game type pair, kept from code shrinking.
 */
package com.tencent.privaza.moment.models

import androidx.annotation.Keep

@Keep
data class GameDetail(val game_id: Long, val game_type: Int)
