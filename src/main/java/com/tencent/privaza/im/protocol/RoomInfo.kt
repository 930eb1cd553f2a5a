package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.im.bean.IMRoomPlugin
import com.tencent.wegame.im.protocol.RoomPermission

/**
 * Each server section starts as an empty instance, so the delegating getters below read defaults
 * when a section is absent.
 */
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

    var battleWinShotPicUrl: String = ""
    var battleWinShotTitle: String = ""

    fun getRoomName(): String {
        return baseInfo.roomName
    }

    fun getRoomType(): Int {
        return baseInfo.roomType
    }

    fun getOrgLogoPicUrl(): String {
        return baseInfo.orgLogoPicUrl
    }

    fun getOrgId(): String {
        return baseInfo.orgId
    }

    fun getOrgName(): String {
        return baseInfo.orgName
    }

    fun getAllMuteFlag(): Int {
        return globalCfg.allMuteFlag
    }

    fun setAllMuteFlag(b: Int) {
        globalCfg.allMuteFlag = b
    }

    fun getAllMute(): Boolean {
        return getAllMuteFlag() == 1
    }

    fun getDismissFlag(): Int {
        return globalCfg.dismissFlag
    }

    fun setDismissFlag(b: Int) {
        globalCfg.dismissFlag = b
    }

    fun getDismissed(): Boolean {
        return getDismissFlag() == 1
    }

    fun getHasBoardFlag(): Int {
        return globalCfg.hasBoardFlag
    }

    fun setHasBoardFlag(b: Int) {
        globalCfg.hasBoardFlag = b
    }

    fun getHasBoard(): Boolean {
        return getHasBoardFlag() == 1
    }

    fun getHasJoinedOrg(): Boolean {
        return userCfg.hasJoinedOrgFlag == 1
    }

    fun setHasJoinedOrg(joined: Boolean) {
        // Stored as 1/0 to match the is_in_org wire value read by getHasJoinedOrg.
        userCfg.hasJoinedOrgFlag = if (joined) 1 else 0
    }

    fun getUserCount(): Long {
        return globalCfg.userCount
    }

    fun setUserCount(userCount: Long) {
        globalCfg.userCount = userCount
    }

    fun getSlowModeSendIntervalInSec(): Int {
        // Holders of IGNORE_SLOW_MODE get an interval of 0 whatever the room setting is.
        return if (RoomPermission.IGNORE_SLOW_MODE.containsPermission(getPermissions())) 0 else globalCfg.slowModeSendIntervalInSec
    }

    fun setSlowModeSendIntervalInSec(slowModeSendIntervalInSec: Int) {
        globalCfg.slowModeSendIntervalInSec = slowModeSendIntervalInSec
    }

    fun getSlowModeLeftPeriodInSec(): Int {
        // IGNORE_SLOW_MODE holders get -1, the same value RoomUserCfg uses as its default.
        return if (RoomPermission.IGNORE_SLOW_MODE.containsPermission(getPermissions())) -1 else userCfg.slowModeLeftPeriodInSec
    }

    fun setSlowModeLeftPeriodInSec(slowModeLeftPeriodInSec: Int) {
        userCfg.slowModeLeftPeriodInSec = slowModeLeftPeriodInSec
    }

    fun getInSlowMode(): Boolean {
        return getSlowModeSendIntervalInSec() == 0
    }

    fun getPermissions(): List<Int> {
        return userCfg.permissions
    }

    fun setPermissions(permissions: List<Int>) {
        userCfg.permissions = permissions
    }

    fun getUserMuteFlag(): Int {
        return userCfg.userMuteFlag
    }

    fun setUserMuteFlag(b: Int) {
        userCfg.userMuteFlag = b
    }

    fun getUserMute(): Boolean {
        return getUserMuteFlag() == 1
    }

    fun setUserMute(userMuteFlag: Boolean) {
        setUserMuteFlag(if (userMuteFlag) 1 else 0)
    }

    fun getUserMuteLeftPeriodInSec(): Int {
        return userCfg.userMuteLeftPeriodInSec
    }

    fun setUserMuteLeftPeriodInSec(userMuteLeftPeriodInSec: Int) {
        userCfg.userMuteLeftPeriodInSec = userMuteLeftPeriodInSec
    }

    /**
     * 是否有效直播间
     */
    fun getValid(): Boolean {
        // A room counts as valid only once baseInfo carries a non-empty orgId, so a default
        // RoomInfo is invalid.
        return getOrgId().isNotEmpty()
    }

    fun getHotRankBkgPicUrl(): String {
        return globalCfg.hotRankBkgPicUrl
    }

    fun getBoardInfo(): RoomBoardInfo {
        return globalCfg.boardInfo
    }

    fun setBoardInfo(value: RoomBoardInfo) {
        globalCfg.boardInfo = value
    }

    fun getHasFollowed(): Boolean {
        return userCfg.followRoomFlag == 1
    }

    /**
     * Sections are rendered as JSON through CoreContext, and newlines split them for log output.
     */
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
     * Only the fields outside the server sections are replaced, so baseInfo, globalCfg and userCfg
     * keep their current values. The plugins list is assigned by reference.
     */
    fun updateExternalFields(roomInfo: RoomInfo) {
        plugins = roomInfo.plugins
        battleWinShotPicUrl = roomInfo.battleWinShotPicUrl
        battleWinShotTitle = roomInfo.battleWinShotTitle
    }
}
