/*
 * Gson model of a room's base details, with fields named exactly as the JSON keys.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep

@Keep
class RoomBaseDetailInfo {
    var room_id = 0
    var owner_name =  ""
    var owner_id =  ""
    var owner_icon =  ""
    var room_name =  ""
    var org_id =  ""

    var sort_id = 0
    var org_background = ""
    var room_type = 0
}
