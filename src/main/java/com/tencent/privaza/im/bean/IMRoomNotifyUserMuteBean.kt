/*
 * Notification that a room user was muted or unmuted; merge copies ban status and remaining
 * seconds onto RoomInfo only when the target is the signed-in user.
 */
package com.tencent.privaza.im.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.im.protocol.RoomInfo
import com.tencent.privaza.im.roomevent.RoomChangeType
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.service.ServiceManager
import com.tencent.wegame.im.bean.IMRoomNotifyBean

@Keep
class IMRoomNotifyUserMuteBean: IMRoomNotifyBean() {

    init {
        bodyType = RoomChangeType.ROOM_USER_BAN.value
    }

    @SerializedName("dst_tgpid")
    var targetUserId: Long = 0

    @SerializedName("dst_name")
    var targetUserName: String = ""

    @SerializedName("ban_status")
    var userMuteFlag: Int = 0

    @SerializedName("remain_banned_time")
    var userMuteLeftPeriodInSec: Int = 0

    /**
     * Matches when the session's ticketText equals the target id in decimal, so 1001 matches
     * "1001".
     */
    val targetIsSelf: Boolean
        get() = ServiceManager.getService(SessionServiceProtocol::class.java).ticketText == targetUserId.toString()

    /**
     * ban_status 1 reads true; 0 and every other value read false.
     */
    val userMute: Boolean
        get() = userMuteFlag == 1

    override fun merge(roomInfo: RoomInfo) {
        // Both fields are copied as parsed, so an unmute carrying remain_banned_time 0 also resets
        // the room's remaining time to 0.
        if (targetIsSelf && targetUserId != 0L) {
            roomInfo.userMuteFlag = userMuteFlag
            roomInfo.userMuteLeftPeriodInSec = userMuteLeftPeriodInSec
        }
    }

    companion object
}
