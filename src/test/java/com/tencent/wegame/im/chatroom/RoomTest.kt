/*
 * Checks chat-room features against the shared backend, with 10001 signed in with IM before every
 * test. It covers member loading through RoomMemberLoader, the share-into-room picker, the
 * settings page and announcement editor, joining a room's union, and muting and blocking from a
 * message's popup menu. It also covers mute notifications merged into a RoomInfo. Requests finish
 * off the test thread, so results are awaited from callbacks, page text, the latest popup or
 * dialog, or records in the backend's store. Two helpers support this: await returns the first
 * non-null value a lambda yields, and views flattens a view tree for text lookups.
 */
package com.tencent.wegame.im.chatroom

import com.gta.free.cheats.mod.R
import com.tencent.privaza.im.protocol.IMEnterRoomRsp
import com.tencent.privaza.im.protocol.postEnterRoomReq
import com.tencent.privaza.im.selectroom.SelectRoomActivity
import com.tencent.wegame.im.settings.RoomSettingActivity
import app.log2.Logger
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.tencent.privaza.im.ImViewIds
import com.tencent.privaza.im.chatroom.IMChatRoomActivity
import com.tencent.wegame.im.settings.EditRoomAnnounceActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.texts
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.im.bean.IMRoomNotifyUserMuteBean
import com.tencent.privaza.im.chatroom.RoomBaseUserData
import com.tencent.privaza.im.chatroom.RoomListHeaderData
import com.tencent.privaza.im.protocol.IMGetRoomNotifyRsp
import com.tencent.privaza.im.protocol.RoomInfo
import com.tencent.privaza.im.protocol.postGetRoomNotifyReq
import com.tencent.privaza.im.protocol.postMuteUserReq
import lib.common.list.adapter.core.DsContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** A chat room's members, its settings page, the page for picking a room to share into, and a mute reaching the room as a notification that mutes the muted user's input. */
@RunWith(StartApp.WithBackend::class)
class RoomTest {
    /**
     * Tag logger passed to each protocol request helper the tests call directly.
     */
    private val logger = Logger.TagLogger("RoomTest")

    @Before
    fun setUp() {
        StartApp.signInAs10001WithIM()
    }

    /**
     * Polls result until it yields non-null, keeping that same value, so the lambda is not called
     * again after the wait ends.
     */
    private fun <T> await(what: String, result: () -> T?): T {
        var value: T? = null
        StartApp.waitFor(what) { result()?.also { value = it } != null }
        return value!!
    }

    @Test
    fun membersListTheOwnerAsAdminThenTheOthersWithTheirOnlineState() {
        // A DsContext that knows only room_id 1001; any other key yields null cast to T.
        val room = object : DsContext {
            @Suppress("UNCHECKED_CAST")
            override fun <T> getData(key: String): T = mapOf("room_id" to "1001")[key] as T
        }
        var loaded: DataLoader.LoadResult? = null
        RoomMemberLoader().load(room, true, false, null, DataLoader.Callback2 { _, _, result -> loaded = result })
        val items = await("the members") { loaded }.items
        // Four items, in order: header, 10002 with online state 1, header, 10001 with online state
        // 4. The owner comes first under its own header.
        assertEquals(4, items.size)
        assertTrue(items[0] is RoomListHeaderData && items[2] is RoomListHeaderData)
        assertEquals(listOf(10002L to 1, 10001L to 4), listOf(items[1], items[3]).map { (it as RoomBaseUserData).tgp_id to it.online_state })
        assertFalse(loaded!!.hasMore)
    }

    @Test
    fun thePageForPickingARoomToShareIntoListsTheRoomsEnteredAndAPickedRoomGetsTheMessage() {
        var entered: IMEnterRoomRsp? = null
        // Room 1001 is entered first, so the picker has a room to list.
        postEnterRoomReq(logger, "test", true, "1001", false, DataLoader.Callback2 { _, _, rsp -> entered = rsp })
        await("entering the room") { entered }

        val page = StartApp.openPage("selectroom?msg=hello") as SelectRoomActivity
        val room = StartApp.await(page.window.decorView, "the rooms entered") { StartApp.row(page.window.decorView, "Ranked night") }
        room.performClick()
        // the room's web page opens with the message to share into it, and the picker closes
        val shared = await("the room's page") { shadowOf(page).nextStartedActivity }.data!!
        assertEquals("hello", shared.getQueryParameter("chatShareMsg"))
        // The shared page's URL must end with both the room id 1001 and the org id 501.
        assertTrue(shared.getQueryParameter("url")!!.endsWith("/app/chatroom/?room_id=1001&org_id=501"))
        assertTrue(page.isFinishing)
    }

    @Test
    fun theRoomSettingsPageShowsTheRoomFromTheBackendAndTurnsItsAlertsOff() {
        val page = StartApp.openPage("room_setting?id=1001") as RoomSettingActivity
        val shown = await("the room's settings") { texts(page.window.decorView).takeIf { "Tomas" in it } }
        // The whole text list is the failure message, so a miss shows what the page actually had.
        assertTrue(shown.toString(), shown.any { it.contains("ID: 1001") })

        // the user takes the room off their message list: the backend keeps the room's alerts off for them
        page.findViewById<View>(ImViewIds.open_layout).performClick()
        StartApp.waitFor("the room's alerts off") {
            // alert_off is the room record's list of users with alerts off; a missing list counts
            // as not yet written.
            StartApp.backend().store.record("im_rooms", "1001").getAsJsonArray("alert_off")?.any { it.asString == "10001" } == true
        }
        // The switch is shown turned by hide_layout becoming visible once the backend has
        // answered.
        StartApp.waitFor("the switch turned") { page.findViewById<View>(ImViewIds.hide_layout).visibility == View.VISIBLE }
    }

    @Test
    fun theOwnerEditsTheAnnouncementFromTheSettingsPage() {
        // 10001 owns room 1002
        val settings = StartApp.openPage("room_setting?id=1002") as RoomSettingActivity
        await("the room's settings") { texts(settings.window.decorView).takeIf { "Mira" in it } }
        settings.findViewById<View>(ImViewIds.layout_room_alarm).performClick()
        // The editor's intent is read from the application's shadow, where the settings page's
        // start is recorded.
        val started = shadowOf(RuntimeEnvironment.getApplication())
        val editing = await("the announcement's editor") { started.nextStartedActivity }
        // Robolectric does not launch started activities, so the captured intent is built into the
        // editor by hand.
        val editor = Robolectric.buildActivity(EditRoomAnnounceActivity::class.java, editing).setup().visible().get()
        editor.findViewById<EditText>(R.id.edit_announce).setText("Scrims on Friday")
        // The save control is the first TextView in the tree whose text is activity_edit_2.
        views(editor.window.decorView).first { it is TextView && it.text.toString() == editor.getString(R.string.activity_edit_2) }.performClick()
        StartApp.waitFor("the announcement kept") {
            StartApp.backend().store.record("im_rooms", "1002").getAsJsonObject("room_ext_info")
                .getAsJsonObject("announcement_info")?.get("content")?.asString == "Scrims on Friday"
        }
        StartApp.waitFor("the editor closed") { editor.isFinishing }
    }

    @Test
    fun joiningTheRoomsUnionFromTheRoomOpensItsInput() {
        // 10001 is in room 1001 but not in its union (Arena club)
        val page = StartApp.openPage("im_chatroom?room_id=1001") as IMChatRoomActivity
        val join = page.findViewById<View>(ImViewIds.join_btn_view)
        StartApp.waitFor("the union's join bar") { join.isShown }
        // Until 10001 joins the union, the join bar is shown and the text input is hidden; joining
        // must swap the two.
        assertFalse(page.findViewById<View>(R.id.edit_text_view).isShown)
        join.performClick()
        StartApp.waitFor("the union joined") {
            StartApp.backend().store.record("im_rooms", "1001").getAsJsonArray("org_members").any { it.asString == "10001" }
        }
        StartApp.waitFor("the room's input") { !join.isShown && page.findViewById<View>(R.id.edit_text_view).isShown }
    }

    @Test
    fun theOwnerMutesAndBlocksAUserFromTheirMessageInTheRoom() {
        // 10001 owns room 1002, where 10002 posted
        val page = StartApp.openPage("im_chatroom?room_id=1002") as IMChatRoomActivity
        val root = page.window.decorView
        // The menu is reopened on each call by long-clicking the message body, and the entry is
        // read from the latest popup window's content.
        fun menuEntry(label: Int): View {
            StartApp.await(root, "Tomas's message") { StartApp.row(root, "Free skins here") }
                .findViewById<View>(R.id.body_container_view).performLongClick()
            val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            return StartApp.await(menu, "the menu's entry") { StartApp.row(menu, page.getString(label)) }
        }

        menuEntry(R.string.listitem_im_chatroom_context_popup_menu_mute).performClick()
        val durations = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listView)
        // Position 0 picks the first duration in the dialog's list; the wait below expects it to
        // be ten minutes.
        durations.performItemClick(null, 0, durations.adapter.getItemId(0))
        StartApp.waitFor("the user muted for 10 minutes") {
            // banned maps a user to an end time in seconds. For example, with now at 1,000 and the
            // end at 1,600 the difference is 600, which passes. An end already past or more than
            // 600 seconds ahead fails.
            StartApp.backend().store.record("im_rooms", "1002").getAsJsonObject("banned").get("10002")
                ?.let { it.asLong - System.currentTimeMillis() / 1000 in 1..600 } == true
        }

        menuEntry(R.string.black_menu_item_2).performClick()
        val confirm = ShadowDialog.getLatestDialog().window!!.decorView
        // The confirm button is found by its text, black_menu_item_4, anywhere in the dialog's
        // tree.
        views(confirm).first { it is TextView && it.text.toString() == page.getString(R.string.black_menu_item_4) }.performClick()
        StartApp.waitFor("the user blocked") {
            StartApp.backend().store.record("im_rooms", "1002").getAsJsonArray("black").any { it.asString == "10002" }
        }
    }

    /**
     * Depth-first with each view before its children, so first { } returns the outermost match in
     * layout order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aMuteReachesTheRoomAndMutesOnlyTheMutedUser() {
        var muted: Boolean? = null
        // Mutes 10002 and then the signed-in 10001 in room 1001, for 600 seconds each.
        postMuteUserReq(logger, "1001", "10002", true, 600, DataLoader.Callback2 { _, _, ok -> muted = ok })
        assertEquals(true, await("mute 10002") { muted })
        // Reset so the second await cannot return the first request's result.
        muted = null
        postMuteUserReq(logger, "1001", "10001", true, 600, DataLoader.Callback2 { _, _, ok -> muted = ok })
        assertEquals(true, await("mute 10001") { muted })

        var notifies: IMGetRoomNotifyRsp? = null
        postGetRoomNotifyReq(logger, "1001", DataLoader.Callback2 { _, _, rsp -> notifies = rsp })
        val beans = await("the room's notifications") { notifies }.getMsgListByRoomId("1001")
        assertEquals(2, beans.size)
        assertTrue(beans.all { it is IMRoomNotifyUserMuteBean && it.userMute })

        val info = RoomInfo()
        // Both beans merge into one RoomInfo in the order of the mutes. The first, for another
        // user, must leave userMute false; the second sets it with 1 to 600 seconds left.
        beans[0].merge(info)
        assertFalse("another user's mute leaves this user's input alone", info.userMute)
        beans[1].merge(info)
        assertTrue(info.userMute)
        assertTrue(info.userMuteLeftPeriodInSec in 1..600)
    }
}
