package com.tencent.wegame.im.chatroom

import com.gta.free.cheats.mod.R
import com.tencent.privaza.im.protocol.IMEnterRoomRsp
import com.tencent.privaza.im.protocol.postEnterRoomReq
import com.tencent.privaza.im.selectroom.SelectRoomActivity
import com.tencent.wegame.im.settings.RoomSettingActivity
import app.log2.Logger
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
    private val logger = Logger.TagLogger("RoomTest")

    @Before
    fun setUp() {
        StartApp.signInAs10001WithIM()
    }

    private fun <T> await(what: String, result: () -> T?): T {
        var value: T? = null
        StartApp.waitFor(what) { result()?.also { value = it } != null }
        return value!!
    }

    @Test
    fun membersListTheOwnerAsAdminThenTheOthersWithTheirOnlineState() {
        val room = object : DsContext {
            @Suppress("UNCHECKED_CAST")
            override fun <T> getData(key: String): T = mapOf("room_id" to "1001")[key] as T
        }
        var loaded: DataLoader.LoadResult? = null
        RoomMemberLoader().load(room, true, false, null, DataLoader.Callback2 { _, _, result -> loaded = result })
        val items = await("the members") { loaded }.items
        assertEquals(4, items.size)
        assertTrue(items[0] is RoomListHeaderData && items[2] is RoomListHeaderData)
        assertEquals(listOf(10002L to 1, 10001L to 4), listOf(items[1], items[3]).map { (it as RoomBaseUserData).tgp_id to it.online_state })
        assertFalse(loaded!!.hasMore)
    }

    @Test
    fun thePageForPickingARoomToShareIntoListsTheRoomsEntered() {
        var entered: IMEnterRoomRsp? = null
        postEnterRoomReq(logger, "test", true, "1001", false, DataLoader.Callback2 { _, _, rsp -> entered = rsp })
        await("entering the room") { entered }

        val page = StartApp.openPage("selectroom?msg=hello") as SelectRoomActivity
        await("the rooms entered") { texts(page.window.decorView).takeIf { "Ranked night" in it } }
    }

    @Test
    fun theRoomSettingsPageShowsTheRoomFromTheBackend() {
        val page = StartApp.openPage("room_setting?id=1001") as RoomSettingActivity
        val shown = await("the room's settings") { texts(page.window.decorView).takeIf { "Tomas" in it } }
        assertTrue(shown.toString(), shown.any { it.contains("ID: 1001") })
    }

    @Test
    fun aMuteReachesTheRoomAndMutesOnlyTheMutedUser() {
        var muted: Boolean? = null
        postMuteUserReq(logger, "1001", "10002", true, 600, DataLoader.Callback2 { _, _, ok -> muted = ok })
        assertEquals(true, await("mute 10002") { muted })
        muted = null
        postMuteUserReq(logger, "1001", "10001", true, 600, DataLoader.Callback2 { _, _, ok -> muted = ok })
        assertEquals(true, await("mute 10001") { muted })

        var notifies: IMGetRoomNotifyRsp? = null
        postGetRoomNotifyReq(logger, "1001", DataLoader.Callback2 { _, _, rsp -> notifies = rsp })
        val beans = await("the room's notifications") { notifies }.getMsgListByRoomId("1001")
        assertEquals(2, beans.size)
        assertTrue(beans.all { it is IMRoomNotifyUserMuteBean && it.userMute })

        val info = RoomInfo()
        beans[0].merge(info)
        assertFalse("another user's mute leaves this user's input alone", info.userMute)
        beans[1].merge(info)
        assertTrue(info.userMute)
        assertTrue(info.userMuteLeftPeriodInSec in 1..600)
    }
}
