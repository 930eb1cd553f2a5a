package com.tencent.wegame.messagebox

import android.app.Activity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.texts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * The message box's lists, for the signed-in user 10001: the comments and likes others (10002) left on
 * the user's moments, the user's new fans, and the system notifications.
 */
@RunWith(StartApp.WithBackend::class)
class MessageListsTest {
    private fun <T : Activity> shows(page: Class<T>, vararg expected: String) {
        val root = Robolectric.buildActivity(page).setup().visible().get().window.decorView
        StartApp.waitFor("${expected.toList()} on ${page.simpleName}") { texts(root).containsAll(expected.toList()) }
    }

    @Test
    fun theCommentsAndLikesOthersLeftOnTheUsersMomentsAreListed() {
        StartApp.signInAs10001WithIM()
        val store = StartApp.backend().store
        store.list("comments").add(JsonObject().apply {
            addProperty("id", "c9"); addProperty("topicid", "m1002"); addProperty("tgpid", "10002"); addProperty("nick", "Tomas")
            addProperty("content", "Works every time."); addProperty("lasttime", 1765700200L)
        })
        store.list("moments").map { it.asJsonObject }.first { it.get("iid").asString == "m1000" }
            .add("likers", JsonArray().apply { add("10002"); add("10001") })

        shows(CommentMsgListActivity::class.java, "Tomas", "Works every time.", "Support tip: ward the river before the second dragon.")
        shows(LikeMsgListActivity::class.java, "Tomas", "Welcome to the square: post your best plays here.")
    }

    @Test
    fun theNewFansAndTheSystemNotificationsAreListed() {
        StartApp.signInAs10001WithIM()
        StartApp.backend().store.`object`("follows").add("10002", JsonArray().apply { add("10001") })

        shows(FansMsgListActivity::class.java, "Tomas")
        shows(MsgNotificationActivity::class.java, "Arena Legends", "Your pre-order is ready to play")
    }
}
