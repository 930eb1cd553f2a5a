/*
 * Gson-mapped room-wide settings: 0/1 integer flags, a tag bitmask, the slow-mode interval, the
 * member count, the hot-rank background and the announcement, each with a default for when the
 * JSON lacks it.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class RoomGlobalCfg {
    companion object {
        /**
         * Bit 0 of roomTagBitMask. official masks with it, so a mask of 5 (binary 101) is official
         * and a mask of 4 is not.
         */
        const val ROOM_TAG_OFFICIAL = 1
    }

    /**
     * 全员禁言状态，0=不禁言，1=禁言
     */
    @SerializedName("is_open_all_user_banned")
    var allMuteFlag = 0

    /**
     * 是否解散，0=正常，1=解散
     */
    @SerializedName("if_delete")
    var dismissFlag = 0

    /**
     * 群公告标识，0=无公告，1=有公告
     */
    @SerializedName("is_set_announcement")
    var hasBoardFlag = 0

    /**
     * 群组标签，按位对应：0x00000001 表示官方群
     */
    @SerializedName("room_tag")
    var roomTagBitMask = 0

    /**
     * 慢速模式时间间隔(秒)
     */
    @SerializedName("slow_mode_interval")
    var slowModeSendIntervalInSec: Int = 0

    /**
     * 群用户数
     */
    @SerializedName("room_user_num")
    var userCount: Long = 0

    /**
     * 热榜背景图
     */
    @SerializedName("hot_rank_bg")
    var hotRankBkgPicUrl: String = ""

    /**
     * 群公告信息
     */
    @SerializedName("announcement_info")
    var boardInfo: RoomBoardInfo = RoomBoardInfo()

    /**
     * 是否官方群
     */
    val official: Boolean
        get() = (roomTagBitMask and ROOM_TAG_OFFICIAL) == 1
}
