/*
 * Notification carrying a battle winner's screenshot URL and its title, which merge copies into
 * RoomInfo.
 */
package com.tencent.wegame.im.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.im.protocol.RoomInfo
import com.tencent.privaza.im.roomevent.RoomChangeType

/**
 * 对战胜利消息
 */
@Keep
class IMRoomNotifyBattleWinBean: IMRoomNotifyBean() {
    init {
        bodyType = RoomChangeType.ROOM_BATTLE_WIN.value
    }

    @SerializedName("battle_screen_shot")
    var battleWinShotPicUrl: String = ""  //对战胜利者的击杀截图

    @SerializedName("title")
    var battleWinShotTitle: String = "" //对战胜利者的击杀截图的标题

    override fun merge(roomInfo: RoomInfo) {
        // Both fields are overwritten, so a field absent from the JSON replaces the room's value
        // with an empty string.
        roomInfo.battleWinShotPicUrl = battleWinShotPicUrl
        roomInfo.battleWinShotTitle = battleWinShotTitle
    }

    companion object
}
