package com.tencent.wegame.messagebox

import androidx.viewpager.widget.ViewPager
import com.gta.free.cheats.mod.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The message box page, opened by its URI: the signed-in user's conversations from the backend on its first tab, the friends on its second; a conversation opens its chat, the new friends' entry the friend requests. */
@RunWith(StartApp.WithBackend::class)
class MessageBoxTest {
    @Test
    fun theConversationsAreListedAndTheFriendsAreTheSecondTab() {
        StartApp.signInAs10001WithIM()

        val activity = StartApp.openPage("im_msgbox") as MessageBoxActivity
        val root = activity.window.decorView
        StartApp.shown(root, "the conversations") { it.containsAll(listOf("Tomas", "Ranked night")) }
        assertEquals(2, activity.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)

        // a conversation opens its chat: the one-to-one chat with the other user, the room by its id; the new friends' entry their requests
        StartApp.row(root, "Tomas")!!.performClick()
        StartApp.row(root, "Ranked night")!!.performClick()
        StartApp.row(root, activity.getString(R.string.layout_conversation_newfriend_item))!!.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication())
        val opened = List(3) { StartApp.await(root, "the chats opened") { started.nextStartedActivity }.data!! }.associateBy { it.host }
        assertEquals("10002", opened.getValue("im_1v1").getQueryParameter("target_user_id"))
        assertEquals("1001", opened.getValue("im_chatroom").getQueryParameter("room_id"))
        assertTrue(opened.containsKey("im_new_friend"))
    }
}
