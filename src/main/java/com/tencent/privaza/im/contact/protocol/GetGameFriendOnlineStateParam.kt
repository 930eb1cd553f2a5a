/*
 * Request body for an online-state query, where game_id may be null.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class GetGameFriendOnlineStateParam(
    var area_id: Int, // 区Id
    var game_id: Long? // 游戏id
)
