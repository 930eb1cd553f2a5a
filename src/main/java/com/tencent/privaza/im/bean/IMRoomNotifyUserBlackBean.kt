/*
 * Notification that a user was blacklisted; merge acts only when the target is the signed-in
 * session user, then may clear the room's joined-org state.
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
class IMRoomNotifyUserBlackBean: IMRoomNotifyBean() {

    init {
        bodyType = RoomChangeType.ORG_USER_BLACK.value
    }

    @SerializedName("dst_tgpid")
    var targetUserId: Long = 0

    @SerializedName("dst_name")
    var targetUserName: String = ""

    @SerializedName("black_status")
    var blackFlag: Int = 0

    /**
     * Compares the session service's ticketText with the target id as a decimal string, so id 42
     * matches "42".
     */
    val targetIsSelf: Boolean
        get() = ServiceManager.getService(SessionServiceProtocol::class.java).ticketText == targetUserId.toString()

    override fun merge(roomInfo: RoomInfo) {
        // Excludes an id left at 0 by a missing dst_tgpid.
        if (targetIsSelf && targetUserId != 0L) {
            // Only black_status 1 on a joined org flips hasJoinedOrg; this never sets it back to
            // true.
            if (roomInfo.hasJoinedOrg && blackFlag == 1) {
                roomInfo.hasJoinedOrg = false
            }
        }
    }

    companion object
}
