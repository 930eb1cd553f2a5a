/*
 * Plain holder for three integer flags: membership, mute and message receiving.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep

@Keep
class RoomUniqInfo {
    var is_in_org = 0// 是否在群
    var is_banned = 0// 群内禁言状态
    var if_recv_msg = 0// 是否接收群消息
}
