/*
 * Gson-mapped room notification carrying the chat plugin list; its init sets the body type, and
 * merge copies the parsed list onto the given RoomInfo.
 */
package com.tencent.privaza.im.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.im.protocol.RoomInfo
import com.tencent.privaza.im.roomevent.RoomChangeType
import com.tencent.wegame.im.bean.IMRoomNotifyBean

@Keep
class IMRoomNotifyPluginsBean: IMRoomNotifyBean() {

    init {
        bodyType = RoomChangeType.ROOM_CHAT_PLUGIN_CHANGE.value
    }

    @SerializedName("plugin_list")
    var plugins: List<IMRoomPlugin> = emptyList()

    /**
     * Replaces rather than appends, so the room's plugins become exactly this list, empty if
     * plugin_list was absent.
     */
    override fun merge(roomInfo: RoomInfo) {
        roomInfo.plugins = plugins
    }

    companion object
}
