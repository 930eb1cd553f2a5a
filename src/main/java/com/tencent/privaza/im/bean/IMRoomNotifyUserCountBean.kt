/*
 * Notification of a room user-list change; merge copies only the user_num total onto RoomInfo,
 * while tgpid and type are parsed but not merged.
 */
package com.tencent.privaza.im.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.im.protocol.RoomInfo
import com.tencent.privaza.im.roomevent.RoomChangeType
import com.tencent.wegame.im.bean.IMRoomNotifyBean

@Keep
class IMRoomNotifyUserCountBean: IMRoomNotifyBean() {

    init {
        bodyType = RoomChangeType.ROOM_USER_LIST_CHANGE.value
    }

    @SerializedName("tgpid")
    var userId: Long = 0

    @SerializedName("user_num")
    var userCount: Long = 0

    @SerializedName("type")
    var incUserFlag: Int = 0

    /**
     * True only when type equals 1; any other value, including 0 left by a missing key, reads
     * false.
     */
    val moreUser: Boolean
        get() = incUserFlag == 1

    override fun merge(roomInfo: RoomInfo) {
        roomInfo.userCount = userCount
    }

    companion object
}
