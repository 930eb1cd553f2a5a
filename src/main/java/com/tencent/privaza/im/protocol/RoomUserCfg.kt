/*
 * Gson-mapped settings of the current user within a room, which RoomInfo reads and writes through
 * its flat properties. slowModeLeftPeriodInSec defaults to -1 rather than 0, the same value
 * RoomInfo returns when slow mode is ignored.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class RoomUserCfg {
    /**
     * 用户是否跟随群组，0=未跟随，1=已跟随
     */
    @SerializedName("if_recv_msg")
    var followRoomFlag = 0

    /**
     * 用户是否加入群组，0=未加入，1=已加入
     */
    @SerializedName("is_in_org")
    var hasJoinedOrgFlag = 0

    /**
     * 用户禁言标识，0=未禁言，1=禁言
     */
    @SerializedName("ban_status")
    var userMuteFlag = 0

    /**
     * 剩余禁言时间，单位为秒
     */
    @SerializedName("remain_banned_time")
    var userMuteLeftPeriodInSec = 0

    /**
     * 剩余慢速模式时间间隔，单位为秒
     */
    @SerializedName("remain_slow_mode_time")
    var slowModeLeftPeriodInSec = -1

    /**
     * 用户权限集合，权限定义见权限枚举类
     */
    @SerializedName("permission_list")
    var permissions: List<Int> = listOf()
}
