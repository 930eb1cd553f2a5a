/*
 * Gson model of a room's extended settings; room_tag defaults to 1 and announcement_info to null
 * when absent.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep

@Keep
class RoomExtInfo {
    var room_user_num = 0

    var room_type = 0

    var is_open_all_user_banned = 0
    var org_id = 0
    var sort_id = 0
    var room_tag = 1

    var slow_mode_interval = 0

    var is_set_announcement = 0
    // 公告信息
    var announcement_info : AnnouncementInfo? = null
}
