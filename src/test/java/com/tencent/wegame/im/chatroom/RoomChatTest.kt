package com.tencent.wegame.im.chatroom

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.drawerlayout.widget.DrawerLayout
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.texts
import com.tencent.privaza.im.chatroom.IMChatRoomActivity
import com.tencent.privaza.uploader.FileUploaderModule
import com.tencent.wegame.config.ConfigModule
import com.tencent.wegame.photopicker.PhotoChooseActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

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

    /**
     * A text another user (Tomas) posts to the room while it is open reaches the open room's list. (Room 1001: the
     * IM database outlives a test, and no other test here writes to this room.)
     */
    @Test
    fun aTextAnotherUserPostsShowsInTheOpenRoom() {
        StartApp.signInAs10001WithIM()
        val root = StartApp.openPage("im_chatroom?room_id=1001").window.decorView
        StartApp.waitFor("the room's messages listed") { "Welcome to ranked night" in texts(root) }

        StartApp.postAs("10002", "proxy/index/mwg_immsgsvr/send_room_msg", """{"session_id":"room_1001","session_type":2,"msg":""" +
                """{"sender_id":"10002","sender_nick":"Tomas","msg_base_type":0,"msg_type":1,"msg_content":"{\"text\":\"Dragon in one minute\"}"}}""")
        StartApp.waitFor("Tomas's new text in the open room") { "Dragon in one minute" in texts(root) }
    }

    /** What others said is shown on entering, with the room's members; a picture chosen from the album is uploaded and sent; leaving the page quits the room. */
    @Test
    fun othersTextsAndMembersShowAPictureChosenIsSentAndLeavingQuitsTheRoom() {
        val app = StartApp.signInAs10001WithIM()
        // as the app's start loads them: the build's settings and the uploader the picture goes through
        ConfigModule().onInit(app)
        FileUploaderModule().onInit(app)
        val uri = Uri.parse(app.getString(R.string.app_page_scheme) + "://im_chatroom?room_id=1003")
        val controller = Robolectric.buildActivity(IMChatRoomActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().visible()
        val page = controller.get()
        StartApp.waitFor("Tomas's text in the room") { "Wards up before dragon" in texts(page.window.decorView) }
        val members = StartApp.backend().store.record("im_rooms", "1003").getAsJsonArray("members")
        StartApp.waitFor("the user entered the room") { members.any { it.asString == "10001" } }
        // the member list in the page's drawer: loaded as the page opens (the owner), and again as the member count opens
        // the drawer, which slides open as the screen's frames move it (computeScroll): the owner, then the user who entered
        val drawer = page.findViewById<View>(R.id.drawer_fragment_container_view)
        StartApp.awaitValue("the room's owner in the member list") { texts(drawer).takeIf { "Tomas" in it } }
        page.findViewById<View>(R.id.member_count_view).performClick()
        val layout = page.findViewById<DrawerLayout>(R.id.drawer_layout_view)
        StartApp.awaitValue("the member drawer open") { layout.computeScroll(); layout.takeIf { it.isDrawerOpen(drawer) } }
        StartApp.shown(drawer, "the room's members") { it.containsAll(listOf("Tomas", "Mira")) }

        page.findViewById<View>(R.id.pic_entry_view).performClick()
        val choose = shadowOf(page).nextStartedActivityForResult
        val file = File(app.cacheDir, "river.png")
        file.outputStream().use { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(page).receiveResult(choose.intent, Activity.RESULT_OK, Intent().putExtra(PhotoChooseActivity.EXTRA_CHOOSED_IMAGE, file.absolutePath))
        StartApp.waitFor("the picture kept in the room") {
            StartApp.backend().store.`object`("im_messages").getAsJsonArray("room_1003").any { it.asJsonObject["msg_type"].asInt == 6 }
        }

        controller.pause().stop().destroy()
        StartApp.waitFor("the room quit") { members.none { it.asString == "10001" } }
    }
}
