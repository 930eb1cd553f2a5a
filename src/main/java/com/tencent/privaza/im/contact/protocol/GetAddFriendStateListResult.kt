/*
 * One page of friend-request states, along with the next cursor and a data version.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class GetAddFriendStateListResult {
    var result: Int = -1
    var err_msg: String? = ""
    var next_index: String? = ""    //下一次请求流序列号
    var data_version: Int? = 0     //数据版本号
    var state_infos: List<FriendStateInfo> = ArrayList()
}
