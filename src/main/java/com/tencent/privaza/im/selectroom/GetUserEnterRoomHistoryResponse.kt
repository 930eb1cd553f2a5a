/*
 * The decoded reply of the room-history call: a status code, an error text, a next index and a
 * list of rooms.
 */
package com.tencent.privaza.im.selectroom

import androidx.annotation.Keep

@Keep
class GetUserEnterRoomHistoryResponse {

    var result: Int = -1
    var errmsg: String = ""
    var next_index: Int = -1

    var room_list: List<SelectRoomData> = arrayListOf()
}
