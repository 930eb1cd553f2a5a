/*
 * Request body for a page of game friends, filtered by area and game.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class GetGameFriendListParam {
    var start_index: Long? = 0   // 标识上次下拉抓取的序列号
    var data_version: Long? = 0  // 数据版本号
    var area_id: Int? = 0      // 大区id
    var game_id: Long? = 0    // 游戏id
}
