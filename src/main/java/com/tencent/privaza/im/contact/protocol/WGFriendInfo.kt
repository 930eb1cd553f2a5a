/*
 * Friend entry with seq, verify_msg and proc_state fields, whose gender defaults to -1, unlike the
 * 0 in WGFriendBaseInfo.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class WGFriendInfo {
    var user_id: String? = ""
    var seq: String? = ""
    var nick: String? = ""
    var face: String? = ""
    var gender: Int? = -1
    var verify_msg: String? = ""
    var proc_state: Int? = 0
    var apply_time: String? = ""

}
