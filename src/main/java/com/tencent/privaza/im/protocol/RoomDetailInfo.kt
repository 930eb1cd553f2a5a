/*
 * Response of get_room_info; room_info stays null when the reply lacks it.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import app.cache.CacheResult

@Keep
class RoomDetailInfo : CacheResult() {
    var room_info: RoomDetail? = null
}
