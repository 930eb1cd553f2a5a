package com.tencent.wegame.im.chatroom

import android.widget.EditText
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.texts
import com.tencent.privaza.im.chatroom.IM1V1Activity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The one-to-one chat page, opened by its URI: the chat's history from the backend, the peer's name and online state, a text sent into the chat. */
@RunWith(StartApp.WithBackend::class)
class OneToOneChatTest {
    @Test
    fun theChatShowsItsHistoryAndTheTextSentGoesIntoTheChat() {
        StartApp.signInAs10001WithIM()

        val page = StartApp.openPage("im_1v1?target_user_id=10002") as IM1V1Activity
        val root = page.window.decorView
        StartApp.waitFor("the chat's history") { texts(root).containsAll(listOf("Cup on Saturday?", "In. Support as usual.")) }
        StartApp.waitFor("the peer's name") { "Tomas" in texts(root) }

        page.findViewById<EditText>(R.id.edit_text_view).setText("See you there")
        page.findViewById<android.view.View>(R.id.send_btn_view).performClick()
        // in the message list, which the message store's observer fills from its background thread
        StartApp.waitFor("the text sent in the list") { "See you there" in texts(page.findViewById(R.id.msg_list_view)) }
        StartApp.waitFor("the text kept in the chat") {
            StartApp.backend().store.`object`("im_messages").get("single_10001:10002").toString().contains("See you there")
        }
        assertTrue(page.findViewById<EditText>(R.id.edit_text_view).text.isEmpty())
    }
}
