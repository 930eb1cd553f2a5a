/*
 * How a room is displayed: display type, unread count, and nullable lists of online users and IM
 * messages.
 */
package com.tencent.privaza.moment.models

import androidx.annotation.Keep
import com.tencent.wg.im.message.entity.SuperMessage

/**
 * 房间展示信息
 */
@Keep
class RoomDisplayBean {
    var display_type: Int = 0
    var unread_msg_num: Int = 0
    var online_user_list: List<UserOnline>? = null
    var msg_info_list: List<SuperMessage>? = null
}
