/*
 * Wraps the three Gson-mapped parts of a room (base info, room-wide settings and the current
 * user's settings) and exposes them as flat properties, turning 0/1 integer flags into booleans.
 * The setters write straight through to globalCfg or userCfg, so changes land in the nested
 * objects that toString serializes. Slow-mode values are filtered by the user's permission list,
 * and updateExternalFields copies the remaining top-level fields from another instance.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.im.bean.IMRoomPlugin
import com.tencent.wegame.im.protocol.RoomPermission

@Keep
class RoomInfo {
    /**
     * 直播间基础信息
     */
    @SerializedName("room_base_info")
    var baseInfo: RoomBaseInfo = RoomBaseInfo()

    /**
     * 群组公共配置信息
     */
    @SerializedName("room_ext_info")
    var globalCfg: RoomGlobalCfg = RoomGlobalCfg()

    /**
     * 用户相关配置信息
     */
    @SerializedName("room_uniq_info")
    var userCfg: RoomUserCfg = RoomUserCfg()

    /**
     * 直播间插件信息
     */
    var plugins: List<IMRoomPlugin> = listOf()

    /**
     * Together with plugins, these are the only fields that updateExternalFields copies.
     */
    var battleWinShotPicUrl: String = ""
    var battleWinShotTitle: String = ""

    val roomName: String
        get() = baseInfo.roomName

    val roomType: Int
        get() = baseInfo.roomType

    val orgLogoPicUrl: String
        get() = baseInfo.orgLogoPicUrl

    val orgId: String
        get() = baseInfo.orgId

    val orgName: String
        get() = baseInfo.orgName

    /**
     * Only the value 1 counts as muted for allMute, so any other value, such as 2, reads as false.
     * dismissed and hasBoard follow the same rule.
     */
    var allMuteFlag: Int
        get() = globalCfg.allMuteFlag
        set(b) {
            globalCfg.allMuteFlag = b
        }

    val allMute: Boolean
        get() = allMuteFlag == 1

    var dismissFlag: Int
        get() = globalCfg.dismissFlag
        set(b) {
            globalCfg.dismissFlag = b
        }

    val dismissed: Boolean
        get() = dismissFlag == 1

    var hasBoardFlag: Int
        get() = globalCfg.hasBoardFlag
        set(b) {
            globalCfg.hasBoardFlag = b
        }

    val hasBoard: Boolean
        get() = hasBoardFlag == 1

    var hasJoinedOrg: Boolean
        get() = userCfg.hasJoinedOrgFlag == 1
        set(joined) {
            // Stored as 1/0 to match the is_in_org wire value read by hasJoinedOrg.
            userCfg.hasJoinedOrgFlag = if (joined) 1 else 0
        }

    var userCount: Long
        get() = globalCfg.userCount
        set(userCount) {
            globalCfg.userCount = userCount
        }

    /**
     * Returns 0 when the permission list contains IGNORE_SLOW_MODE, which makes inSlowMode false
     * for such users; a stored interval of 30 reads as 0. The setter always stores the raw value.
     */
    var slowModeSendIntervalInSec: Int
        get() {
            return if (RoomPermission.IGNORE_SLOW_MODE.containsPermission(permissions)) 0 else globalCfg.slowModeSendIntervalInSec
        }
        set(slowModeSendIntervalInSec) {
            globalCfg.slowModeSendIntervalInSec = slowModeSendIntervalInSec
        }

    /**
     * With IGNORE_SLOW_MODE this reads -1, the same value RoomUserCfg uses as its default.
     * Otherwise the stored remaining seconds are returned unchanged.
     */
    var slowModeLeftPeriodInSec: Int
        get() {
            return if (RoomPermission.IGNORE_SLOW_MODE.containsPermission(permissions)) -1 else userCfg.slowModeLeftPeriodInSec
        }
        set(slowModeLeftPeriodInSec) {
            userCfg.slowModeLeftPeriodInSec = slowModeLeftPeriodInSec
        }

    val inSlowMode: Boolean
        get() = slowModeSendIntervalInSec > 0

    var permissions: List<Int>
        get() = userCfg.permissions
        set(permissions) {
            userCfg.permissions = permissions
        }

    var userMuteFlag: Int
        get() = userCfg.userMuteFlag
        set(b) {
            userCfg.userMuteFlag = b
        }

    /**
     * Writes through userMuteFlag, so setting true stores 1 and setting false stores 0 in userCfg.
     */
    var userMute: Boolean
        get() = userMuteFlag == 1
        set(mute) {
            userMuteFlag = if (mute) 1 else 0
        }

    var userMuteLeftPeriodInSec: Int
        get() = userCfg.userMuteLeftPeriodInSec
        set(userMuteLeftPeriodInSec) {
            userCfg.userMuteLeftPeriodInSec = userMuteLeftPeriodInSec
        }

    /**
     * 是否有效直播间
     */
    val valid: Boolean
        get() {
            // A room counts as valid only when its base info carries a non-empty orgId.
            return orgId.isNotEmpty()
        }

    val hotRankBkgPicUrl: String
        get() = globalCfg.hotRankBkgPicUrl

    var boardInfo: RoomBoardInfo
        get() = globalCfg.boardInfo
        set(value) {
            globalCfg.boardInfo = value
        }

    val hasFollowed: Boolean
        get() = userCfg.followRoomFlag == 1

    override fun toString(): String {
        return "RoomInfo{" +
            "\nbaseInfo=" + CoreContext.getGson().toJson(baseInfo) +
            ", \nglobalCfg=" + CoreContext.getGson().toJson(globalCfg) +
            ", \nuserCfg=" + CoreContext.getGson().toJson(userCfg) +
            ", \nplugins=" + CoreContext.getGson().toJson(plugins) +
            ", \nbattleWinShotPicUrl=" + battleWinShotPicUrl +
            ", \nbattleWinShotTitle=" + battleWinShotTitle +
            "}"
    }

    /**
     * Copies only plugins and the two battle fields from roomInfo and leaves the base, global and
     * user configs untouched. The plugins list is shared by reference, not copied.
     */
    fun updateExternalFields(roomInfo: RoomInfo) {
        plugins = roomInfo.plugins
        battleWinShotPicUrl = roomInfo.battleWinShotPicUrl
        battleWinShotTitle = roomInfo.battleWinShotTitle
    }
}
