package com.tencent.wegame.im.chatroom

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.ImageView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.texts
import com.tencent.privaza.im.ImDrawableRes
import com.tencent.privaza.im.ImViewIds
import com.tencent.privaza.im.chatroom.IM1V1Activity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The one-to-one chat page, opened by its URI: the chat's history from the backend, the peer's name and online
 * state, a text sent into the chat, and the read position reported as the page is left.
 */
@RunWith(StartApp.WithBackend::class)
class OneToOneChatTest {
    @Test
    fun theChatShowsItsHistoryAndTheTextSentGoesIntoTheChat() {
        val app = StartApp.signInAs10001WithIM()

        val uri = Uri.parse(app.getString(R.string.app_page_scheme) + "://im_1v1?target_user_id=10002")
        val controller = Robolectric.buildActivity(IM1V1Activity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().visible()
        val page = controller.get()
        val root = page.window.decorView
        StartApp.waitFor("the chat's history") { texts(root).containsAll(listOf("Cup on Saturday?", "In. Support as usual.")) }
        StartApp.waitFor("the peer's name") { "Tomas" in texts(root) }
        // 10002 is online on the phone (online_state 1)
        StartApp.waitFor("the peer's online state") {
            shadowOf(page.findViewById<ImageView>(ImViewIds.peer_status_icon_view).drawable).createdFromResId == ImDrawableRes.im_chatroom_member_list_mobile_online
        }

        page.findViewById<EditText>(R.id.edit_text_view).setText("See you there")
        page.findViewById<android.view.View>(R.id.send_btn_view).performClick()
        // in the message list, which the message store's observer fills from its background thread
        StartApp.waitFor("the text sent in the list") { "See you there" in texts(page.findViewById(R.id.msg_list_view)) }
        StartApp.waitFor("the text kept in the chat") {
            StartApp.backend().store.`object`("im_messages").get("single_10001:10002").toString().contains("See you there")
        }
        assertTrue(page.findViewById<EditText>(R.id.edit_text_view).text.isEmpty())

        controller.pause().stop().destroy()
        StartApp.waitFor("the read position reported") {
            StartApp.backend().store.`object`("im_read").getAsJsonObject("10001")?.get("single_10001:10002")?.asLong == 3L
        }
    }
}
