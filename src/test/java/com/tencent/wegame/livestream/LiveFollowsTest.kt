/*
 * Tests following live-room anchors at two levels. The follow helper calls the follow protocol
 * directly through the PROFILE Retrofit service and expects result 0. followsPage reads the list
 * back through the page loader the follows page uses. The UI tests sign a guest in and follow
 * rooms through that same helper, then open the follows page by its route. From there they either
 * unfollow from a row or switch a room's push off on the settings page the follows page starts.
 * Each change is confirmed in the latest AlertDialog and checked against what the backend stored
 * under the guest's id.
 */
package com.tencent.wegame.livestream

import app.cache.CacheConfig
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.livestream.attention.AttentionCallback
import com.tencent.privaza.livestream.attention.AttentionPageLoader
import com.tencent.privaza.livestream.protocol.AttentionOptParam
import com.tencent.privaza.livestream.protocol.AttentionOptProtocol
import com.tencent.privaza.livestream.protocol.RecommendOrAttentionResult
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.Switch
import android.widget.TextView
import com.tencent.privaza.livestream.chatroom.SetLivePushListActivity
import com.tencent.privaza.login.session.SessionManager
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Following a room's anchor, as the room's follow button asks, the follows page's list and unfollowing from it, and the live push settings page opened from it. */
@RunWith(StartApp.WithBackend::class)
class LiveFollowsTest {
    /**
     * Runs before each test, so the context holder and the request cache exist before any protocol
     * call; the cache is a 1 MiB directory under the app's cache dir.
     */
    @Before
    fun startApp() {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.init(app)
        CacheConfig.init(app, File(app.cacheDir, "cacheData2"), 1024 * 1024, 1)
    }

    /**
     * execute() runs synchronously on the test thread, and body()!! fails the test on an empty
     * body; the room id goes out as a string but comes back in the list as a Long.
     */
    private fun follow(liveId: String, follow: Boolean) = assertEquals(0,
            CoreContext.getRetrofit(ServiceType.PROFILE).create(AttentionOptProtocol::class.java)
                    .set(AttentionOptParam(liveId).opt(follow)).execute().body()!!.result)

    /**
     * The loader answers through its callback, so the result is captured in page and polled until
     * set.
     */
    private fun followsPage(): RecommendOrAttentionResult {
        var page: RecommendOrAttentionResult? = null
        val loader = AttentionPageLoader(object : AttentionCallback {
            override fun onLoadFailed() = throw AssertionError("follows list failed")
            override fun onLoadSucceeded(result: RecommendOrAttentionResult) { page = result }
        })
        // reset starts loading from the first page.
        loader.reset()
        StartApp.waitFor("the list") { page != null }
        // hasMore false means the whole list came in this one page, so nothing is missed by
        // reading a single page.
        assertFalse(loader.hasMore())
        return page!!
    }

    @Test
    fun followedAnchorsListWithTheOnesOnAirCountedAndUnfollowingRemovesThem() {
        follow("3002", true)
        follow("3001", true)
        val page = followsPage()
        // Sorted first, because only membership is checked, not the order the backend returns.
        assertEquals(listOf(3001L, 3002L), page.followed_lists!!.map { it.live_id }.sorted())
        // Of the two followed rooms, one is on air: living_count 1, total 2.
        assertEquals(1 to 2, page.living_count to page.total)
        // is_opened 1 marks the room that is on air.
        assertEquals("Night Anchor", page.followed_lists!!.first { it.is_opened == 1 }.owner_name)

        follow("3001", false)
        val after = followsPage()
        assertEquals(listOf(3002L), after.followed_lists!!.map { it.live_id })
        // After 3001 is unfollowed it leaves followed_lists and is offered again among the
        // recommended rooms.
        assertEquals(listOf(3001L), after.reco_lists!!.map { it.live_id })
    }

    /**
     * Returns the first TextView, in depth-first order, whose text equals the given text exactly.
     */
    private fun find(view: android.view.View, text: String): TextView? = (view as? TextView)?.takeIf { it.text.toString() == text }
        ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), text) } }

    /** The page's row that shows the text, once shown. */
    private fun rowOf(page: android.app.Activity, text: String): android.view.View {
        // StartApp.row is looked up only after the text shows, since the !! would fail on a row
        // not yet loaded.
        StartApp.shown(page.window.decorView, text) { text in it }
        return StartApp.row(page.window.decorView, text)!!
    }

    /** A guest signed in, as the login page ends it, following the rooms' anchors; returns the guest's id. */
    private fun signInFollowing(vararg liveIds: String): String {
        StartApp.signInAsGuest()
        // Runs the session step the login page runs after sign-in, before any follow call goes out
        // for this guest.
        SessionManager.getInstance().onTicketSuccess()
        liveIds.forEach { follow(it, true) }
        return CoreContext.getWGAuthManager().userId
    }

    /**
     * Presses the positive button of the most recently shown dialog, so it must come right after
     * the click that opens the confirmation.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun theFollowsPageListsTheFollowedAnchorsAndUnfollowsFromItsRow() {
        val guest = signInFollowing("3001", "3002")
        val page = StartApp.openPage("live_my_follow")
        // the anchor on air in its own section; the one resting in a row with its follow button
        rowOf(page, "Night Anchor")
        val row = rowOf(page, "Match Caster")
        // While followed, the row's button shows the subscribed text; clicking it asks for the
        // confirmation that confirm() accepts.
        find(row, page.getString(R.string.subscribed_txt))!!.performClick()
        confirm()
        StartApp.waitFor("the unfollow kept") {
            // After 3002 is unfollowed, the stored list for the guest is exactly 3001, compared as
            // its JSON text.
            StartApp.stored("live_follows").getAsJsonArray(guest).toString() == "[3001]"
        }
        // The same row object is reused, and its button now shows the subscribe text.
        StartApp.shown(page.window.decorView, "the row's button unfollowed") { StartApp.texts(row).contains(page.getString(R.string.subscribe_txt)) }
    }

    @Test
    fun pushSettingsOpenFromTheFollowsPageAndKeepARoomSwitchedOff() {
        val guest = signInFollowing("3001")
        val follows = StartApp.openPage("live_my_follow")
        StartApp.shown(follows.window.decorView, "the push settings action") { follows.getString(R.string.my_attention_activity_1) in it }
        find(follows.window.decorView, follows.getString(R.string.my_attention_activity_1))!!.performClick()
        var next: android.content.Intent? = null
        // The push page is started from the application context, so the started intent is taken
        // from the application's shadow once it appears.
        StartApp.waitFor("the push settings page") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { next = it } != null }
        // resolveActivity proves the intent maps to the push list activity before that activity is
        // built from it.
        assertEquals(SetLivePushListActivity::class.java.name, follows.packageManager.resolveActivity(next!!, 0)!!.activityInfo.name)
        val page = Robolectric.buildActivity(SetLivePushListActivity::class.java, next).setup().visible().get()

        val switch = rowOf(page, "Night Anchor").findViewById<Switch>(R.id.switch_push)
        assertTrue(switch.isChecked)
        // The switch is marked pressed before the click, as a touch would leave it.
        switch.isPressed = true
        switch.performClick()
        confirm()
        StartApp.waitFor("the switch kept off") {
            // live_push_closed holds the rooms whose push the guest switched off.
            StartApp.stored("live_push_closed").getAsJsonArray(guest)?.toString() == "[3001]"
        }
        assertFalse(switch.isChecked)
    }
}
