/*
 * Request body for get_room_info; need_announcement is sent as an Int, not a Boolean.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep

@Keep
class RoomDetailParam(val room_id: String, val app_id: Int, val need_announcement: Int)
