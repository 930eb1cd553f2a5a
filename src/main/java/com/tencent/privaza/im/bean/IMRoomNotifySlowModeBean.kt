/*
 * Gson-mapped notification for a slow-mode change; merge overwrites the RoomInfo send interval
 * with the parsed value.
 */
package com.tencent.privaza.im.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.im.protocol.RoomInfo
import com.tencent.privaza.im.roomevent.RoomChangeType
import com.tencent.wegame.im.bean.IMRoomNotifyBean

@Keep
class IMRoomNotifySlowModeBean: IMRoomNotifyBean() {

    init {
        bodyType = RoomChangeType.ROOM_SLOW_MODE_CHANGE.value
    }

    /**
     * Defaults to 0 when slow_mode_interval is absent, and merge still copies that 0 onto the
     * room.
     */
    @SerializedName("slow_mode_interval")
    var slowModeSendIntervalInSec = 0

    override fun merge(roomInfo: RoomInfo) {
        roomInfo.slowModeSendIntervalInSec = slowModeSendIntervalInSec
    }

    companion object
}
