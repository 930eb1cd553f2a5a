/*
 * One game area entry for a user, holding the area id and name along with user and in-game
 * nicknames, avatar and game id.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class AreaInfo {
    var area_id: Int? = 0   // 大区编号
    var area_name: String? = ""   // 大区名字
    var user_nick: String? = ""   // 用户昵称
    var game_nick: String? = ""   // 游戏昵称
    var game_user_pic: String? = ""   // 游戏头像
    var game_user_id: String? = ""   // 游戏id

    /**
     * Lists each field by name, so a new field must be added here to show up in logs.
     */
    override fun toString(): String {
        return "AreaInfo(area_id=$area_id, area_name=$area_name, user_nick=$user_nick, game_nick=$game_nick, game_user_pic=$game_user_pic, game_user_id=$game_user_id)"
    }
}
