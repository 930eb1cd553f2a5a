package com.tencent.privaza.im.contact

import android.widget.TextView
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.im.ImViewIds
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The new-friend page (im_new_friend), opened by its URI: the signed-in user's friend requests from the backend,
 * one row each with its message, and a pending request accepted from its row.
 */
@RunWith(StartApp.WithBackend::class)
class NewFriendRequestTest {
    @Test
    fun theUsersFriendRequestsAreListedAndAPendingOneIsAccepted() {
        StartApp.signInAs10001WithIM()
        // 20401 asks 10001 to be a friend, as that user's app posts it
        assertTrue(StartApp.postAs("20401", "imsnssvr/apply_add_friend", """{"target_user_id":"10001","verify_msg":"Duo tonight?"}""").contains("\"result\":0"))

        val page = StartApp.openPage("im_new_friend")
        val root = page.window.decorView
        StartApp.shown(root, "the requests") { it.containsAll(listOf("Tomas", "Cup on Saturday?", "Juniper Vale", "Duo tonight?")) }
        // Tomas's request was accepted before; Juniper's waits
        assertFalse(StartApp.row(root, "Tomas")!!.findViewById<TextView>(ImViewIds.tv_action).isEnabled)
        val accept = StartApp.row(root, "Juniper Vale")!!.findViewById<TextView>(ImViewIds.tv_action)
        assertTrue(accept.isEnabled)

        accept.performClick()
        StartApp.waitFor("the friend kept") {
            StartApp.stored("im_friends").getAsJsonArray("10001").any { it.asString == "20401" }
        }
        StartApp.waitFor("the request shown accepted") { !accept.isEnabled }
    }
}
