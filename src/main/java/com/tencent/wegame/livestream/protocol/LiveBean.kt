/*
 * Holds one live-room feed item parsed by Gson, adding room, owner, game, viewer-count and jump
 * fields to FeedBaseBean under their JSON keys. Since every field has a default, keys missing from
 * the JSON leave -1 or an empty string. Two read-only properties derive display values on each
 * read: the platform icon from liveType through the live-stream service, and a formatted viewer
 * count from userNum.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import app.service.ServiceManager
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.core.utils.NumberFormatter
import com.tencent.wegame.service.business.LiveStreamServiceProtocol
import com.tencent.wegame.service.business.bean.FeedBaseBean

@Keep
class LiveBean : FeedBaseBean() {
    /**
     * The service is looked up again on every read, and liveType is mapped to an icon resource id,
     * so the value follows any later change to liveType.
     */
    val platformIconResId: Int
        get() {
            val s = ServiceManager.getService(LiveStreamServiceProtocol::class.java)
            return s.parseLiveStatus(liveType)
        }

    @SerializedName(value = "user_num")
    var userNum: Long = 0

    /**
     * Nothing is cached: each read formats the current userNum again.
     */
    val readableUserNum: String
        get() {
            return NumberFormatter.numToFormat(userNum)
        }

    /**
     * Stays -1 when the JSON has no live_type; that -1 is then passed as it is to the service
     * mapping in platformIconResId.
     */
    @SerializedName(value = "live_type")
    var liveType = -1

    @SerializedName(value = "owner_pic")
    var ownerPic: String = ""

    @SerializedName(value = "room_pic")
    var roomPic: String = ""

    @SerializedName(value = "owner_name")
    var ownerName: String = ""

    @SerializedName(value = "game_id")
    var gameId: Long = -1

    @SerializedName(value = "explain")
    var recommendReason = ""

    @SerializedName(value = "explain_code")
    val recommendReasonCode = ""

    @SerializedName(value = "room_name")
    var roomName: String = ""

    @SerializedName(value = "game_name")
    var gameName: String = ""

    @SerializedName(value = "live_id")
    var liveId: Long = -1L

    @SerializedName(value = "room_identify")
    var roomIdentify: Long = -1L

    @SerializedName(value = "chatroom_id")
    var chatRoomId: Long = -1L

    @SerializedName("jump_tab_id")
    var jumpTabId = ""

    @SerializedName("right_corner_label")
    var rightBottomCornerLabel = ""

    @SerializedName("right_corner_scheme")
    var rightBottomCornerLabelIntent = ""

    @SerializedName("match_jump_scheme")
    var matchJumpScheme: String = ""
}
