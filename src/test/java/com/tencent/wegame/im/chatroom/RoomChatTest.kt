package com.tencent.wegame.im.chatroom

import android.view.View
import android.widget.EditText
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.texts
import com.tencent.privaza.im.chatroom.IMChatRoomActivity
import org.junit.Test
import org.junit.runner.RunWith

/** The room chat page, opened by its URI: it enters the room through the IM module, and a text sent in the room reaches the backend and shows in the list. */
@RunWith(StartApp.WithBackend::class)
class RoomChatTest {
    @Test
    fun theRoomOpensEntersAndTheTextSentShowsInTheList() {
        StartApp.signInAs10001WithIM()
        val page = StartApp.openPage("im_chatroom?room_id=1003") as IMChatRoomActivity
        val root = page.window.decorView
        StartApp.waitFor("the room entered") { "Support duo" in texts(root) }

        page.findViewById<EditText>(R.id.edit_text_view).setText("Queue at nine")
        page.findViewById<View>(R.id.send_btn_view).performClick()
        StartApp.waitFor("the text kept in the room") {
            StartApp.backend().store.`object`("im_messages").get("room_1003")?.toString()?.contains("Queue at nine") == true
        }
        StartApp.waitFor("the text shown in the list") { "Queue at nine" in texts(root) }
    }
}
