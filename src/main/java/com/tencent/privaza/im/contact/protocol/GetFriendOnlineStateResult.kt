/*
 * Response holding friend online states plus the game info list.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class GetFriendOnlineStateResult {
    var result: Int = -1
    var err_msg: String? = ""
    var online_state_infos: List<OnlineStateInfos> = ArrayList()  // 在线状态列表
    var game_infos: List<GameInfo> = ArrayList()  //游戏信息列表
}
