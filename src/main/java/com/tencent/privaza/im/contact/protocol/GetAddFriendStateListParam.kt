/*
 * Request body for friend-request state updates, giving a data version and a cursor.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class GetAddFriendStateListParam {
    var data_version: Int? = 0  //状态最近数据版本
    var start_index: String? = ""  //好友状态拉取序列
}
