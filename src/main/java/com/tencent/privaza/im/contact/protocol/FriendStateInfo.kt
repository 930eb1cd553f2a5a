/*
 * State entry for one friend request: user id, sequence, handling state and update time.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class FriendStateInfo {
    var user_id: String? = ""     //用户id
    var seq: String? = ""         // 序列号
    var proc_state: Int? = 0     // 用户处理状态
    var update_time: String? = ""   //时间戳
}
