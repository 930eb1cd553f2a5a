/*
 * A RoomComBean with nullable base and extension room info.
 */
package com.tencent.privaza.moment.models

import androidx.annotation.Keep

/**
 * 房间信息
 */
@Keep
class RoomBean : RoomComBean() {
    var room_base_info: RoomBaseBean? = null
    var room_ext_info: RoomExtBean? = null
}
