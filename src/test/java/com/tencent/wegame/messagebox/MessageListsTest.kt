package com.tencent.wegame.messagebox

import android.view.View
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.texts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The message box's lists, for the signed-in user 10001, opened from the message box page (im_msgbox) as a person
 * opens them: its header's entries the comments and likes others (10002, 20401) left on the user's moments and the user's
 * new fans, its system row the system notifications.
 */
@RunWith(StartApp.WithBackend::class)
class MessageListsTest {
    /** Taps the message box's view that entry finds, and waits until the page it opens shows the expected texts. */
    private fun opens(entry: (View) -> View?, vararg expected: String) {
        val box = StartApp.openPage("im_msgbox").window.decorView
        StartApp.await(box, "the message box's entry") { entry(box) }!!.performClick()
        val page = StartApp.open(StartApp.await(box, "the page the entry opens") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity })
        StartApp.waitFor("${expected.toList()} on ${page.javaClass.simpleName}") { texts(page.window.decorView).containsAll(expected.toList()) }
    }

    @Test
    fun theCommentsAndLikesOthersLeftOnTheUsersMomentsAreListed() {
        StartApp.signInAs10001WithIM()
        val store = StartApp.backend().store
        synchronized(store) { store.list("comments").add(JsonObject().apply {
            addProperty("id", "c9"); addProperty("topicid", "m1002"); addProperty("tgpid", "10002"); addProperty("nick", "Tomas")
            addProperty("content", "Works every time."); addProperty("lasttime", 1765700200L)
        }) }
        synchronized(store) { store.list("moments").map { it.asJsonObject }.first { it.get("iid").asString == "m1000" }
            .add("likers", JsonArray().apply { add("10002"); add("10001"); add("20401") }) }

        opens({ it.findViewById(R.id.msgbox_comment_text) }, "Tomas", "Works every time.", "Support tip: ward the river before the second dragon.")
        // two users liked the moment: both named in one row
        opens({ it.findViewById(R.id.msgbox_like_text) }, "Tomas Juniper Vale", "Welcome to the square: post your best plays here.")
    }

    @Test
    fun theNewFansAndTheSystemNotificationsAreListed() {
        val app = StartApp.signInAs10001WithIM()
        synchronized(StartApp.backend().store) { StartApp.backend().store.`object`("follows").add("10002", JsonArray().apply { add("10001") }) }

        opens({ it.findViewById(R.id.msgbox_fans_text) }, "Tomas")
        opens({ StartApp.row(it, app.getString(R.string.system_conversation_item)) }, "Arena Legends", "Your pre-order is ready to play")
    }
}
