/*
 * Plain holder for a player's role details in one game.
 */
package com.tencent.wegame.service.business.bean

import androidx.annotation.Keep

@Keep
class GameRoleInfo {
    var game_id: Long = 0
    var mode: Int = 0
    var role_info: String = ""
    var tier_name: String = ""
}
