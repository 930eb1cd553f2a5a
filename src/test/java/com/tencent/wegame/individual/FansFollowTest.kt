/*
 * Robolectric tests of the fans_follow page against the test backend, whose "follows" object maps
 * a user id to the array of ids that user follows. Each test first seeds that object under the
 * store's lock, then opens the page through `open`, which routes the scheme link through OpenSDK
 * and builds the activity from the intent it started. The tests wait for `rows` to report the
 * list, click a row's follow control, and then check both the store and the row's follow label.
 * The last test instead reaches the same page from the user's page.
 */
package com.tencent.wegame.individual

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonArray
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.waitFor
import com.tencent.privaza.login.session.SessionManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Fans and follows (host fans_follow): a user's fans or follows from the backend, each followed or not by the viewer, who can follow and unfollow from the list; opened from the user's page. */
@RunWith(StartApp.WithBackend::class)
class FansFollowTest {
    /**
     * A getter, so every use reads the application that Robolectric holds at that moment rather
     * than a value captured when the test instance was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(from: Activity, userId: String, isFans: String): FansActivity {
        // `handle` must return true, meaning OpenSDK accepted the link. In these tests is_fans "2"
        // lists the users `userId` follows, and "1" lists those who follow `userId`.
        assertTrue(OpenSDK.peekInstance().handle(from, "${app.getString(R.string.app_page_scheme)}://fans_follow?user_id=$userId&is_fans=$isFans"))
        // Idling the main looper runs whatever the link handler posted, so the started intent is
        // recorded before `nextStartedActivity` reads it.
        shadowOf(Looper.getMainLooper()).idle()
        return Robolectric.buildActivity(FansActivity::class.java, shadowOf(from).nextStartedActivity).setup().visible().get()
    }

    private fun rows(page: Activity): List<View> {
        val root = page.window.decorView
        // The window is sized and laid out by hand at 1080×2400 so that the RecyclerView attaches
        // its rows; only rows that fit this height are counted.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2400)
        // A row is a direct child of a RecyclerView that contains a tv_nick. The id check keeps a
        // bare tv_nick that sits directly in a list from counting. Any other view group is
        // searched child by child, and leaf views give nothing.
        fun find(v: View): List<View> = if (v.findViewById<View>(R.id.tv_nick) != null && v.id != R.id.tv_nick && v.parent is androidx.recyclerview.widget.RecyclerView) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it)) } } ?: emptyList()
        return find(root)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun followsAreListedAndOneIsUnfollowedAfterConfirming() {
        val start = StartApp.signInAsGuest()
        val me = CoreContext.getWGAuthManager().userId
        // The store is locked while it is read and while it is changed, and the seeded array goes
        // into the same object the backend serves. Here the viewer follows 10001 and 10002.
        val follows = synchronized(StartApp.backend().store) { StartApp.backend().store.`object`("follows") }
        synchronized(StartApp.backend().store) { follows.add(me, JsonArray().apply { add("10001"); add("10002") }) }

        val page = open(start, me, "2")
        waitFor("two follows listed") { rows(page).size == 2 }
        val mira = rows(page).single { it.text(R.id.tv_nick) == "Mira" }
        assertEquals("Support main, ranked every night.", mira.text(R.id.tv_desc))
        assertEquals("2", mira.text(R.id.num_moment))
        // A followed row's button reads followed_txt.
        assertEquals(app.getString(R.string.followed_txt), mira.text(R.id.tv_follow))

        mira.findViewById<View>(R.id.follow_btn_layout).performClick()
        // Unfollowing asks first, so the row's button only opens a dialog; the confirm button is
        // what sends the request.
        val confirm = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The store must drop to one follow before the row is checked, and the entry that remains
        // is checked below to be 10002.
        waitFor("unfollowed") { StartApp.stored("follows").getAsJsonArray(me).size() == 1 }
        waitFor("row shows follow") { rows(page).single { it.text(R.id.tv_nick) == "Mira" }.text(R.id.tv_follow) == app.getString(R.string.follows_txt) }
        assertEquals("10002", StartApp.stored("follows").getAsJsonArray(me)[0].asString)
    }

    @Test
    fun aFanTheViewerDoesNotFollowIsFollowedBack() {
        val start = StartApp.signInAsGuest()
        val me = CoreContext.getWGAuthManager().userId
        val follows = synchronized(StartApp.backend().store) { StartApp.backend().store.`object`("follows") }
        // Here 10002 follows the viewer, which makes 10002 the viewer's one fan, while the viewer
        // has no follows entry at all.
        synchronized(StartApp.backend().store) { follows.add("10002", JsonArray().apply { add(me) }) }

        val page = open(start, me, "1")
        waitFor("one fan listed") { rows(page).size == 1 }
        val tomas = rows(page).single()
        assertEquals("Tomas", tomas.text(R.id.tv_nick))
        assertEquals(app.getString(R.string.follows_txt), tomas.text(R.id.tv_follow))
        assertFalse(StartApp.stored("follows").has(me))

        // Following back shows no dialog, so the test waits straight after the click for the
        // viewer's entry to hold one id.
        tomas.findViewById<View>(R.id.follow_btn_layout).performClick()
        waitFor("followed back") { StartApp.stored("follows").let { it.has(me) && it.getAsJsonArray(me).size() == 1 } }
        waitFor("row shows followed") { rows(page).single().text(R.id.tv_follow) == app.getString(R.string.followed_txt) }
    }

    @Test
    fun aFanPressedLongStillOpensTheirPageOnATap() {
        val start = StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess()
        val me = CoreContext.getWGAuthManager().userId
        val follows = synchronized(StartApp.backend().store) { StartApp.backend().store.`object`("follows") }
        synchronized(StartApp.backend().store) { follows.add("10002", JsonArray().apply { add(me) }) }

        val page = open(start, me, "1")
        waitFor("one fan listed") { rows(page).size == 1 }
        val tomas = rows(page).single()
        tomas.performLongClick()
        // Anything the long press started is cleared, so the intent read below can only come from
        // the tap.
        shadowOf(app).clearNextStartedActivities()
        tomas.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The safe calls turn a tap that started nothing into a failed comparison with nulls
        // rather than an exception.
        val person = shadowOf(app).nextStartedActivity?.data
        assertEquals(listOf("person_page", "10002"), listOf(person?.host, person?.getQueryParameter("userId")))
    }

    @Test
    fun aUsersPageOpensTheirFansFromTheCardOverTheirName() {
        StartApp.signInAsGuest()
        val page = StartApp.openPage("person_page?userId=10001")
        val root = page.window.decorView
        StartApp.shown(root, "the user") { "Mira" in it }
        // Tapping the user area opens a popup card, and the card's fans entry starts the
        // fans_follow link with is_fans=1.
        root.findViewById<View>(R.id.user_area).performClick()
        val card = shadowOf(app).latestPopupWindow!!.contentView
        shadowOf(app).clearNextStartedActivities()
        card.findViewById<View>(R.id.fans_layout).performClick()
        val fans = shadowOf(app).nextStartedActivity.data!!
        assertEquals(listOf("fans_follow", "10001", "1"), listOf(fans.host, fans.getQueryParameter("user_id"), fans.getQueryParameter("is_fans")))
    }
}
