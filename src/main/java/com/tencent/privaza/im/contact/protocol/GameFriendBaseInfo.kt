/*
 * Plain data holder for a game friend's user and in-game profile fields.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

/**
 * 游戏好友
 */
@Keep
class GameFriendBaseInfo {
    var user_id: String? = ""     // 用户id
    var user_nick: String? = ""   // 用户昵称
    var user_logo_url: String? = ""   // 用户头像url
    var game_nick: String? = ""   // 游戏昵称
    var game_user_pic: String? = ""   // 游戏头像
    var game_user_id: String? = ""   // 游戏id
}
