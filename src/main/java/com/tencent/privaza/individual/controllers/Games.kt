/*
 * One entry of MyGameListInfo.games, holding a game's ids, unlock counts, play and purchase times,
 * picture URL and names.
 */
package com.tencent.privaza.individual.controllers

import androidx.annotation.Keep

@Keep
class Games {
    var game_id: Int = 0
    var unlocked_count: Int = 0
    var total_count: Int = 0
    var game_time: Int = 0
    var pic_url: String? = null
    var game_name: String? = null
    var top_class: String? = null
    var last_login_time: Int = 0
    var purchase_time: Int = 0
}
