package com.tencent.wegame.im.contact

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceManager
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.texts
import com.tencent.privaza.im.R
import com.tencent.privaza.im.contact.protocol.AreaInfo
import com.tencent.privaza.im.contact.protocol.getUserGameAreas
import com.tencent.wegame.framework.dslist.WGRefreshableRecyclerView
import com.tencent.wegame.service.business.IMServiceProtocol
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** The contact list, as the IM module's service hands it out: the signed-in user's friends from the backend, with their online state. */
@RunWith(StartApp.WithBackend::class)
class ContactListTest {
    private fun await(what: String, done: () -> Boolean) {
        repeat(400) {
            // The page's list updates wait 100 ms on the main thread: the main looper's clock moves on with the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The contact list of the IM service's conversation fragment, added to an activity, for 10001 signed in. */
    private fun contactList(): RecyclerView {
        StartApp.signInAs10001WithIM()
        val fragment = ServiceManager.getService(IMServiceProtocol::class.java).getConversationFragment(false)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.view!!.findViewById<WGRefreshableRecyclerView>(R.id.contact_recycler_view).recyclerView
    }

    @Test
    fun theFriendsSectionExpandsToTheFriendsWithTheirOnlineCount() {
        val list = contactList()
        // The friends' header counts the online ones against all friends (10002 is online).
        await("the friends' online count") { "1/1" in texts(list) }

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await("the friends' rows") { "Tomas" in texts(list) }
    }

    @Test
    fun aFriendLongPressedAndConfirmedIsDeleted() {
        val list = contactList()
        await("the friends' section") { "1/1" in texts(list) }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await("the friends' rows") { StartApp.row(list, "Tomas") != null }

        StartApp.row(list, "Tomas")!!.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await("the friend deleted") { StartApp.backend().store.`object`("im_friends").getAsJsonArray("10001").size() == 0 }
        await("the friend's row gone") { StartApp.row(list, "Tomas") == null }
    }

    @Test
    fun theGameSectionShowsTheFriendsAccountsInTheUsersArea() {
        val list = contactList()
        // 10002 is 10001's friend with an account in area North of game 26, where 10001 plays.
        await("the game friends' rows") { "TomasCarry" in texts(list) }
    }

    @Test
    fun theContactsGameAreasAreTheUsersAccountsInTheGame() {
        StartApp.signInAs10001WithIM()
        var areas: List<AreaInfo>? = null
        GlobalScope.launch(Dispatchers.Main) { areas = getUserGameAreas(26L) }
        StartApp.waitFor("the game's areas") { areas != null }
        assertEquals(listOf("North" to "MiraSupport"), areas!!.map { it.area_name to it.game_nick })
    }
}
