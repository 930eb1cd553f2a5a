package com.tencent.wegame.im.chatroom

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The one-to-one chat page, opened by its URI: the chat's history from the backend, the peer's name and online
 * state, a text sent into the chat, and the read position reported as the page is left; with a user who is not a friend
 * yet, the friend request the chat's add-friend bar sends.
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

    /**
     * Juniper (20401) is not a friend: a text sent to her is refused (20006), and the add-friend bar that shows sends her a
     * friend request. Once she accepts, the chat goes through and is in her session list.
     */
    @Test
    fun aTextToAUserWhoIsNoFriendShowsTheAddFriendBarWhoseRequestReachesHer() {
        StartApp.signInAs10001WithIM()
        val page = StartApp.openPage("im_1v1?target_user_id=20401")
        page.findViewById<EditText>(R.id.edit_text_view).setText("Duo tonight?")
        page.findViewById<View>(R.id.send_btn_view).performClick()
        StartApp.waitFor("the add-friend bar") { page.findViewById<View>(ImViewIds.add_friend_btn_view).isShown }
        page.findViewById<View>(ImViewIds.add_friend_btn_view).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (dialog.findViewById<ViewGroup>(android.R.id.custom).getChildAt(0) as EditText).setText("Duo tonight?")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartApp.waitFor("the request among Juniper's new friends") {
            StartApp.stored("im_friend_requests").getAsJsonArray("20401")?.any { it.asJsonObject["verify_msg"].asString == "Duo tonight?" } == true
        }

        StartApp.postAs("20401", "imsnssvr/add_friend", """{"apply_user_id":"10001"}""")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the send button takes one tap each half second
        page.findViewById<EditText>(R.id.edit_text_view).setText("Duo tonight?")
        page.findViewById<View>(R.id.send_btn_view).performClick()
        StartApp.waitFor("the chat in Juniper's sessions") {
            StartApp.postAs("20401", "proxy/index/mwg_immsgsvr/get_user_session_list", "{}").contains("single_10001:20401")
        }
    }
}
