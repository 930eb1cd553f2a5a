/*
 * Holds area_id, game_id, dst_slol_id and req_slol_id, all required at construction.
 */
package com.tencent.privaza.individual.controllers

import androidx.annotation.Keep

@Keep
class RNLolGuestParam(
    var area_id: Int,
    var game_id: Int,
    var dst_slol_id: String,
    var req_slol_id: Int
)
