/*
 * Online state of a single friend, keyed by the friend's user id.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class GameOnlineStateInfo {
    var state: Int? = 0     // 用户在线状态
    var friend_uid: String? = ""  //用户id
}
