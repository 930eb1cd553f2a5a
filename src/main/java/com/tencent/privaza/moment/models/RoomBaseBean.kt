/*
 * Room identity fields, all strings except room_type, each defaulting to empty or zero.
 */
package com.tencent.privaza.moment.models

import androidx.annotation.Keep

/**
 * 房间信息
 */
@Keep
class RoomBaseBean {
    var room_type: Int = 0
    var room_id: String = ""
    var owner_id: String = ""
    var room_name: String = ""
    var org_id: String = ""
    var sort_id: String = ""
}
