package com.tencent.wegame.messagebox

import android.os.Looper
import androidx.viewpager.widget.ViewPager
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The message box page, opened by its URI: the signed-in user's conversations from the backend on its first tab, the friends on its second; a conversation opens its chat. */
@RunWith(StartApp.WithBackend::class)
class MessageBoxTest {
    @Test
    fun theConversationsAreListedAndTheFriendsAreTheSecondTab() {
        StartApp.signInAs10001WithIM()

        val activity = StartApp.openPage("im_msgbox") as MessageBoxActivity
        val root = activity.window.decorView
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (texts(root).containsAll(listOf("Tomas", "Ranked night"))) break
            Thread.sleep(25)
        }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("Tomas", "Ranked night")))
        assertEquals(2, activity.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)

        // a conversation opens its chat: the one-to-one chat with the other user, the room by its id
        StartApp.row(root, "Tomas")!!.performClick()
        StartApp.row(root, "Ranked night")!!.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication())
        val opened = List(2) { StartApp.await(root, "the chats opened") { started.nextStartedActivity }.data!! }.associateBy { it.host }
        assertEquals("10002", opened.getValue("im_1v1").getQueryParameter("target_user_id"))
        assertEquals("1001", opened.getValue("im_chatroom").getQueryParameter("room_id"))
    }
}
