/*
 * Sends room analytics events through ReportServiceProtocol. Every function looks up the reporting
 * service and the application context on each call, builds a fresh property set from the
 * RoomStatContext, adds any event-specific properties, and passes it to traceEvent under a
 * StatEvent key. The room duration pair instead uses traceEventStart and traceEventEnd with one
 * shared key, so a begin call is expected to be followed by an end call. Boolean properties are
 * encoded as "1" or "0" by toFlag.
 */
package com.tencent.wegame.im

import app.service.ServiceManager
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.service.business.ReportServiceProtocol

/**
 *    desc   : room statistics
 */

fun reportRoomBoardExpand(statContext: RoomStatContext, auto: Boolean) {
    val protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
    val context = ContextHolder.getApplicationContext()
    // Event keys come from StatEvent.value, but property keys come from Property constant names,
    // so renaming a Property constant changes the key that is reported; here auto=true is sent as
    // auto "1".
    protocol.traceEvent(context, StatEvent.room_board_expand.value, statContext.buildProperties().apply {
        setProperty(Property.auto.name, toFlag(auto))
    })
}

fun reportRoomClickCamera(statContext: RoomStatContext) {
    val protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
    val context = ContextHolder.getApplicationContext()
    // Events without extra parameters send only the properties built from the shared stat context.
    protocol.traceEvent(context, StatEvent.room_click_camera.value, statContext.buildProperties())
}

fun reportRoomClickFace(statContext: RoomStatContext) {
    val protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
    val context = ContextHolder.getApplicationContext()
    protocol.traceEvent(context, StatEvent.room_click_face.value, statContext.buildProperties())
}

/**
 * Join the organization
 */
fun reportRoomClickJoinOrg(statContext: RoomStatContext) {
    val protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
    val context = ContextHolder.getApplicationContext()
    protocol.traceEvent(context, StatEvent.room_click_join_org.value, statContext.buildProperties().apply {
        // The source is fixed to "chat_room" on every call, whatever the stat context holds.
        setProperty(Property.from.name, "chat_room")
    })
}

fun reportRoomClickMore(statContext: RoomStatContext) {
    val protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
    val context = ContextHolder.getApplicationContext()
    protocol.traceEvent(context, StatEvent.room_click_more.value, statContext.buildProperties())
}

fun reportRoomClickUserHeadInNavbar(statContext: RoomStatContext) {
    val protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
    val context = ContextHolder.getApplicationContext()
    protocol.traceEvent(context, StatEvent.room_click_user_head_in_navbar.value, statContext.buildProperties())
}

/**
 * Starts timing the room duration
 */
fun reportRoomDurationBegin(statContext: RoomStatContext) {
    val protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
    val context = ContextHolder.getApplicationContext()
    // Starts the room_duration timer; the end call uses the same event key, which is what pairs
    // the two calls.
    protocol.traceEventStart(context, StatEvent.room_duration.value, statContext.buildProperties())
}

/**
 * Stops timing the room duration
 */
fun reportRoomDurationEnd(statContext: RoomStatContext) {
    val protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
    val context = ContextHolder.getApplicationContext()
    // Properties are built again here rather than reused from the begin call, so any change to
    // statContext in between shows up in the end event.
    protocol.traceEventEnd(context, StatEvent.room_duration.value, statContext.buildProperties())
}

fun reportRoomExpandMemberList(statContext: RoomStatContext) {
    val protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
    val context = ContextHolder.getApplicationContext()
    protocol.traceEvent(context, StatEvent.room_expand_member_list.value, statContext.buildProperties())
}

fun reportRoomPluginBecomeVisible(statContext: RoomStatContext) {
    val protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
    val context = ContextHolder.getApplicationContext()
    protocol.traceEvent(context, StatEvent.room_plugin_become_visible.value, statContext.buildProperties())
}

fun reportRoomPullDownToSeeHistoryMsg(statContext: RoomStatContext) {
    val protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
    val context = ContextHolder.getApplicationContext()
    protocol.traceEvent(context, StatEvent.room_pull_down_to_see_history_msg.value, statContext.buildProperties())
}

/**
 * Mute
 */
fun reportRoomMuteUser(statContext: RoomStatContext, againstUserId: String, isMute: Boolean) {
    val protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
    val context = ContextHolder.getApplicationContext()
    // The target user goes in against_user_id and op_code carries the new state: muting sends "1",
    // unmuting sends "0".
    protocol.traceEvent(context, StatEvent.room_mute_user.value, statContext.buildProperties().apply {
        setProperty(Property.against_user_id.name, againstUserId)
        setProperty(Property.op_code.name, toFlag(isMute))
    })
}

fun reportRoomSendMsg(statContext: RoomStatContext, msgType: Int, auto: Boolean) {
    val protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
    val context = ContextHolder.getApplicationContext()
    protocol.traceEvent(context, StatEvent.room_send_msg.value, statContext.buildProperties().apply {
        // The numeric message type is sent as its decimal string, e.g. 3 becomes "3".
        setProperty(Property.msg_type.name, msgType.toString())
        setProperty(Property.auto.name, toFlag(auto))
    })
}

fun reportRoomClickAlbum(statContext: RoomStatContext) {
    val protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
    val context = ContextHolder.getApplicationContext()
    protocol.traceEvent(context, StatEvent.room_click_album.value, statContext.buildProperties())
}

fun reportRoomPluginClick(statContext: RoomStatContext, pluginName: String, pluginIntent: String) {
    val protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
    val context = ContextHolder.getApplicationContext()
    protocol.traceEvent(context, StatEvent.room_plugin_click.value, statContext.buildProperties().apply {
        // The plugin name is reported under the title key and its intent under the intent key.
        setProperty(Property.title.name, pluginName)
        setProperty(Property.intent.name, pluginIntent)
    })
}

/**
 * Report
 */
fun reportRoomReportUser(statContext: RoomStatContext, againstUserId: String) {
    val protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
    val context = ContextHolder.getApplicationContext()
    protocol.traceEvent(context, StatEvent.room_report_user.value, statContext.buildProperties().apply {
        // Only the target user is added; unlike mute and blacklist, no op_code is sent.
        setProperty(Property.against_user_id.name, againstUserId)
    })
}

/**
 * Blacklist
 */
fun reportRoomBlackUser(statContext: RoomStatContext, againstUserId: String, isBlack: Boolean) {
    val protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
    val context = ContextHolder.getApplicationContext()
    protocol.traceEvent(context, StatEvent.room_black_user.value, statContext.buildProperties().apply {
        setProperty(Property.against_user_id.name, againstUserId)
        // Same layout as the mute event: isBlack=true gives op_code "1", false gives "0".
        setProperty(Property.op_code.name, toFlag(isBlack))
    })
}

/**
 * Maps a boolean to the "1"/"0" strings used for every flag property here, e.g. toFlag(false)
 * returns "0".
 */
fun toFlag(value: Boolean): String {
    return if (value) "1" else "0"
}
