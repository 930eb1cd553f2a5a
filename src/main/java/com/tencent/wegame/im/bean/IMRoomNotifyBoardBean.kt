/*
 * Notification that the room announcement changed; merge copies the set flag and the announcement
 * into RoomInfo.
 */
package com.tencent.wegame.im.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.im.protocol.RoomBoardInfo
import com.tencent.privaza.im.protocol.RoomInfo
import com.tencent.privaza.im.roomevent.RoomChangeType

@Keep
class IMRoomNotifyBoardBean: IMRoomNotifyBean() {
    init {
        bodyType = RoomChangeType.ROOM_ANNOUNCEMENT_CHANGE.value
    }

    @SerializedName("is_set_announcement")
    var hasBoardFlag: Int = 0

    @SerializedName("announcement")
    var boardInfo: RoomBoardInfo = RoomBoardInfo()

    override fun merge(roomInfo: RoomInfo) {
        roomInfo.hasBoardFlag = hasBoardFlag
        // RoomInfo receives this bean's RoomBoardInfo instance itself, so later changes through
        // either reference affect both.
        roomInfo.boardInfo = boardInfo
    }

    companion object
}
