/*
 * Friend list page response whose next_start_index and data_version share the request fields'
 * Long? type, so they can be sent back unchanged.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class GetWGFriendListResult {
    var result: Int = -1
    var err_msg: String? = ""
    var next_start_index: Long? = 0
    var data_version: Long? = 0
    var refresh: Int? = 0
    var friend_list: MutableList<WGFriendBaseInfo> = mutableListOf()
}
