/*
 * Notification that room-wide muting was switched on or off; merge copies the raw flag into
 * RoomInfo.
 */
package com.tencent.wegame.im.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.im.protocol.RoomInfo
import com.tencent.privaza.im.roomevent.RoomChangeType

/**
 * 房间所有人禁止发言
 */
@Keep
class IMRoomNotifyAllMuteBean: IMRoomNotifyBean() {
    init {
        bodyType = RoomChangeType.ROOM_ALL_USER_BAN.value
    }

    @SerializedName("is_open_all_user_banned")
    var allMuteFlag: Int = 0 //0：关闭 1：打开

    /**
     * Only the value 1 counts as muted; 0 or any other number reads as false.
     */
    val allMute: Boolean
        get() = allMuteFlag == 1

    override fun merge(roomInfo: RoomInfo) {
        roomInfo.allMuteFlag = allMuteFlag
    }

    companion object
}
