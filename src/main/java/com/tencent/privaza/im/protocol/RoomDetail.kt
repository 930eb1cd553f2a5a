/*
 * Groups a room's base, unique and extension info; each part may be null.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep

@Keep
class RoomDetail {
    var room_base_info: RoomBaseDetailInfo? = null
    var room_uniq_info: RoomUniqInfo? = null
    var room_ext_info: RoomExtInfo? = null
}
