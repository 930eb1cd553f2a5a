/*
 * Cacheable room list page, holding nullable rooms and a next_index.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import com.tencent.privaza.moment.models.RoomBean

@Keep
class OrgRoomListResponse : CacheResult() {
    var next_index: Int = 0
    var room_list: List<RoomBean>? = null
}
