/*
 * Room-deleted notification with no payload fields; merge only marks the given RoomInfo dismissed
 * by setting dismissFlag to 1.
 */
package com.tencent.privaza.im.bean

import androidx.annotation.Keep
import com.tencent.privaza.im.protocol.RoomInfo
import com.tencent.privaza.im.roomevent.RoomChangeType
import com.tencent.wegame.im.bean.IMRoomNotifyBean

@Keep
class IMRoomNotifyRoomDismissBean: IMRoomNotifyBean() {

    init {
        bodyType = RoomChangeType.ROOM_DELETED.value
    }

    override fun merge(roomInfo: RoomInfo) {
        roomInfo.dismissFlag = 1
    }

    companion object
}
