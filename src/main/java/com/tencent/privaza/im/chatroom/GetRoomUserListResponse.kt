/*
 * Room user list reply: admins and users come in separate lists, with next_index for paging.
 */
package com.tencent.privaza.im.chatroom

import androidx.annotation.Keep

@Keep
class GetRoomUserListResponse {
    var result: Int = -1
    var errmsg: String = ""
    var next_index: Int = -1
    var total_num: Int = 0
    var admin_list: List<RoomBaseUserData> = arrayListOf()
    var user_list: List<RoomBaseUserData> = arrayListOf()
}
