/*
 * Plain data holder pairing a game id with its name.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class GameInfo {
    var game_id: Long? = 0  //游戏id
    var game_name: String? = ""  //游戏名
}
