/*
 * Notification of a permission list change for one user, applied only when that user is the
 * current session's user.
 */
package com.tencent.wegame.im.bean

import androidx.annotation.Keep
import app.service.ServiceManager
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.im.protocol.RoomInfo
import com.tencent.privaza.im.roomevent.RoomChangeType
import com.tencent.wegamex.service.business.SessionServiceProtocol

@Keep
class IMRoomNotifyPermissionBean : IMRoomNotifyBean() {
    init {
        bodyType = RoomChangeType.ROOM_PERMISSION_CHANGE.value
    }

    @SerializedName("tgpid")
    var targetUserId: Long = 0
    @SerializedName("permission_list")
    var permissions: List<Int> = emptyList()

    override fun merge(roomInfo: RoomInfo) {
        // Only the logged-in user's own permissions are replaced; a tgpid of 0, such as when the
        // field is missing from the JSON, is ignored and RoomInfo stays unchanged.
        if (targetUserId == ServiceManager.getService(SessionServiceProtocol::class.java).userIdLong && targetUserId != 0L) {
            roomInfo.permissions = permissions
        }
    }

    companion object
}
