/*
 * Holds per-user profile fields copied from friend protocol data plus friend-request entries;
 * WGUser stores it as JSON in extra1 and reads it back.
 */
package com.tencent.privaza.im.bean

import androidx.annotation.Keep
import com.tencent.wegame.im.bean.AddFriendVerifyInfo

@Keep
class WGUserExtrInfo {
    var user_id: String? = ""
    var tgp_level: String? = ""
    var judge_level: Int? = 0
    var gender: Int? = 0
    var playing_game_id: Int? = 0
    var judge_level_next_need: String? = ""
    var vip: Int? = 0
    var new_name: String? = ""
    var judge_exp: Int? = 0
    var verifyInfoList: MutableList<AddFriendVerifyInfo> = mutableListOf()
}
