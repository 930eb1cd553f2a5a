/*
 * Online-state response in which result stays -1 until a response sets it and the list starts
 * empty.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class GetGameFriendOnlineStateResult {
    var result: Int = -1
    var err_msg: String? = ""
    var online_state_infos: MutableList<GameOnlineStateInfo> = mutableListOf()
}
