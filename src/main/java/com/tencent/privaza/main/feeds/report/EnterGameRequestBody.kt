/*
 * Holds the four integer fields sent as the enter-game report's JSON body.
 */
package com.tencent.privaza.main.feeds.report

import androidx.annotation.Keep

@Keep
class EnterGameRequestBody(
    val game_id: Int = 0,
    val area_id: Int = 0,
    val type: Int = 0,
    val from: Int = 0
)
