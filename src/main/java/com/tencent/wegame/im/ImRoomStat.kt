/*
 * Gives the chat pages short report names. Each is a one-line expression that passes its arguments
 * unchanged to the room report function for the same event and returns that function's result. The
 * object holds the plain page events, while the plugin and user-targeted reports are top-level
 * functions in the same file.
 */
package com.tencent.wegame.im

/**
 * The chat pages' reports under the names the pages and items call; each hands on to the room
 * report of the same event (ImRoomStatKt).
 */
object ImRoomStat {
    fun reportClickAlbum(statContext: RoomStatContext) = reportRoomClickAlbum(statContext)

    fun reportClickCamera(statContext: RoomStatContext) = reportRoomClickCamera(statContext)

    fun reportClickMore(statContext: RoomStatContext) = reportRoomClickMore(statContext)

    /**
     * The peer click is reported as the room's navbar user-head click.
     */
    fun reportClickPeer(statContext: RoomStatContext) = reportRoomClickUserHeadInNavbar(statContext)

    /**
     * Starts the room's duration report; reportDurationStop below ends it.
     */
    fun reportDuration(statContext: RoomStatContext) = reportRoomDurationBegin(statContext)

    fun reportDurationStop(statContext: RoomStatContext) = reportRoomDurationEnd(statContext)

    fun reportPullDownHistory(statContext: RoomStatContext) = reportRoomPullDownToSeeHistoryMsg(statContext)

    fun reportExpandMemberList(statContext: RoomStatContext) = reportRoomExpandMemberList(statContext)

    fun reportSendMsg(statContext: RoomStatContext, msgType: Int, auto: Boolean) = reportRoomSendMsg(statContext, msgType, auto)
}

fun reportPluginClick(statContext: RoomStatContext, pluginName: String, pluginIntent: String) =
    reportRoomPluginClick(statContext, pluginName, pluginIntent)

fun reportReportUser(statContext: RoomStatContext, againstUserId: String) = reportRoomReportUser(statContext, againstUserId)

fun reportMuteUser(statContext: RoomStatContext, againstUserId: String, isMute: Boolean) =
    reportRoomMuteUser(statContext, againstUserId, isMute)

fun reportBlackUser(statContext: RoomStatContext, againstUserId: String, isBlack: Boolean) =
    reportRoomBlackUser(statContext, againstUserId, isBlack)
