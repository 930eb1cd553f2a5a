/*
 * Friend entry in a list page. Every field is nullable; tgp_level and judge_level_next_need are
 * strings while judge_level and judge_exp are Int, unlike SearchUserInfo.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class WGFriendBaseInfo {
    var user_id: String? = ""
    var user_nick: String? = ""
    var user_logo_url: String? = ""
    var gender: Int? = 0
    var new_name: String? = ""
    var online_state: String? = ""
    var online_state_flag: Int? = 0
    var tgp_level: String? = ""
    var judge_level: Int? = 0
    var judge_level_next_need: String? = ""
    var judge_exp: Int? = 0
    var playing_game_id: Int? = 0
    var vip: Int? = 0

}
