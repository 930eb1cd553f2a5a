package com.tencent.privaza.im.contact

import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.service.ServiceManager
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.im.ImViewIds
import com.tencent.wegame.framework.dslist.WGRefreshableRecyclerView
import com.tencent.wegame.service.business.IMServiceProtocol
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * The new-friend page (im_new_friend), opened by its URI: the signed-in user's friend requests from the backend,
 * one row each with its message, and a pending request accepted from its row: the new friend is then listed on the
 * open contacts page and found by the friend search (search_friend).
 */
@RunWith(StartApp.WithBackend::class)
class NewFriendRequestTest {
    @Test
    fun theUsersFriendRequestsAreListedAndAPendingOneIsAccepted() {
        StartApp.signInAs10001WithIM()
        // the contacts page, open, its friends' section expanded
        val contacts = ServiceManager.getService(IMServiceProtocol::class.java).getConversationFragment(false)
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, contacts).commitNow()
        val list = contacts.requireView().findViewById<WGRefreshableRecyclerView>(R.id.contact_recycler_view).recyclerView
        StartApp.awaitValue("the friends' section") { list.findViewHolderForAdapterPosition(0)?.takeIf { "1/1" in StartApp.texts(list) } }.itemView.performClick()
        StartApp.awaitValue("the friends' rows") { StartApp.row(list, "Tomas") }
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

        StartApp.awaitValue("the new friend listed") { StartApp.row(list, "Juniper Vale") }
        val search = StartApp.openPage("search_friend?area_id=0&game_id=26")
        val box = search.findViewById<ViewGroup>(R.id.user_search_bar_view).getChildAt(0) as EditText
        box.setText("Jun")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        StartApp.shown(search.window.decorView, "the new friend found") { "Juniper Vale" in it }
    }
}
