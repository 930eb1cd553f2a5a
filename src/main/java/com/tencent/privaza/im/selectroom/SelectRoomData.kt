/*
 * One room entry in the history reply. SelectRoomItem shows room_icon, falling back to org_icon,
 * next to room_name.
 */
package com.tencent.privaza.im.selectroom

import androidx.annotation.Keep

@Keep
class SelectRoomData {

    var room_id: String = ""
    var room_name: String = ""
    var org_id: String = ""
    var sort_id: String= ""
    var org_icon: String = ""
    var room_icon: String = ""
    var room_type: String = ""
}
