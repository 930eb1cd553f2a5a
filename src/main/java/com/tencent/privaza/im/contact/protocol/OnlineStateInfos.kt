/*
 * Per-friend online entry with state, uid and game ids, in which only onlineDes uses camelCase
 * naming.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class OnlineStateInfos {
    var state: Int? = 0
    var friend_uid: String? = ""
    var game_ids: MutableList<Long> = mutableListOf()
    var onlineDes: String? = ""
}
