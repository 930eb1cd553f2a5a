/*
 * Room extension data: user count, tag, score level, optional display info.
 */
package com.tencent.privaza.moment.models

import androidx.annotation.Keep

/**
 * 房间扩展信息
 */
@Keep
class RoomExtBean {
    var room_user_num: Int = 0
    var room_tag: Int = 0
    var room_score_level: Int = 0
    var room_display_info:RoomDisplayBean? = null
}
