/*
 * Drives the owner_main page under Robolectric and checks it two ways: through the texts and row
 * views on screen, and through the JSON held in the backend's store. Each test signs in as a guest
 * and reports ticket success before it opens the page. It then polls with StartApp.waitFor or
 * StartApp.shown until the view tree or the store reaches the expected state. The moment helper
 * reads the stored moments list, so likes and deletes are checked where the backend keeps them as
 * well as on screen.
 */
package com.tencent.wegame.moment

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.login.session.SessionManager
import com.tencent.privaza.moment.MomentViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import com.google.gson.JsonParser
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.core.CoreContext

/**
 * A user's own moments (host owner_main): each moment shown once; a like from a row reaches the server and shows in the row,
 * its menu opens, and deletes the user's own moment;
 * a video moment's row shows its video section (a user's clip and a video site's).
 */
@RunWith(StartApp.WithBackend::class)
class OwnerPageTest {
    /**
     * Finds a stored moment by its iid and returns null when none matches. The delete test waits
     * for exactly that null once the moment has been removed.
     */
    private fun moment(iid: String) = StartApp.storedList("moments").map { it.asJsonObject }.firstOrNull { it["iid"].asString == iid }

    @Test
    fun theOwnersMomentsShowOnceAndARowsLikeIsKept() {
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess() // as the login page does once signed in
        // The userId query picks whose moments load. shown polls until the tip text appears and
        // then returns every text of that same snapshot, so the counts below look for duplicates
        // within one rendering.
        val page = StartApp.openPage("owner_main?userId=10001")
        val texts = StartApp.shown(page.window.decorView, "Mira's moments") { t -> "Support tip: ward the river before the second dragon." in t }
        // Exactly one copy of each text is expected, since a count of 2 would mean a moment was
        // rendered twice. The message carries the full text list to help diagnose a failure.
        assertEquals(texts.toString(), 1, texts.count { it == "Support tip: ward the river before the second dragon." })
        assertEquals(texts.toString(), 1, texts.count { it == "Welcome to the square: post your best plays here." })

        // The like button is looked up inside the matched row, so the click lands on that moment
        // and not on another row's button.
        StartApp.row(page.window.decorView, "Support tip: ward the river before the second dragon.")!!.findViewById<View>(MomentViewIds.feed_attach_great).performClick()
        // One click is expected to bring the stored great_num to 9. The check polls because the
        // like request completes asynchronously.
        StartApp.waitFor("the like kept") { moment("m1002")!!["great_num"].asInt == 9 }
        // The row is fetched again inside the predicate because the list may rebind or replace the
        // row view after the like.
        StartApp.shown(page.window.decorView, "the row's new count") { StartApp.row(page.window.decorView, "Support tip: ward the river before the second dragon.")!!.findViewById<TextView>(MomentViewIds.feed_attach_great).text == "9" }

        StartApp.row(page.window.decorView, "Support tip: ward the river before the second dragon.")!!.findViewById<View>(MomentViewIds.feed_title_more).performClick()
        // Only the latest dialog is checked. The test ends once the menu is showing and does not
        // choose an entry.
        StartApp.waitFor("the row's menu") { ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    @Test
    fun theOwnerDeletesTheirMomentFromItsMenu() {
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess()
        // The seeded moment's owner uid is set to the signed-in user's id, so the moment belongs
        // to the user who opens the page.
        val uid = CoreContext.getWGAuthManager().userId
        // The store is changed while holding its lock because the backend serving the page reads
        // the same store. The data field is itself a JSON string nested inside the JSON.
        synchronized(StartApp.backend().store) { StartApp.backend().store.list("moments").add(JsonParser.parseString("""{"iid": "mg1", "type": 4, "game_id": 26, "time": 1765000000000,
            "data": "{\"content\":\"Mine to drop\"}", "owner_info": {"uid": "$uid", "nick": "Me", "faceurl": "", "type": 0},
            "comm_num": 0, "great_num": 0, "can_great": 1, "show_flag": 1, "top_flag": 0, "essential_code": 0}""")) }
        val page = StartApp.openPage("owner_main?userId=$uid")
        StartApp.shown(page.window.decorView, "the user's moment") { t -> "Mine to drop" in t }
        StartApp.row(page.window.decorView, "Mine to drop")!!.findViewById<View>(MomentViewIds.feed_title_more).performClick()
        StartApp.waitFor("the row's menu") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The delete entry is found by its label from the string resource, so the test follows
        // whatever text that resource holds.
        StartApp.click(ShadowDialog.getLatestDialog().window!!.decorView, AppUtils.getString(com.gta.free.cheats.mod.R.string.common_share_delete))
        StartApp.waitFor("the confirmation") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // Pressing the positive button confirms the delete. Both the store check and the
        // disappearing row text depend on the confirmed request finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StartApp.waitFor("the moment deleted") { moment("mg1") == null }
        StartApp.shown(page.window.decorView, "the row gone") { t -> "Mine to drop" !in t }
    }

    @Test
    fun aLoadedMorePageShowsEachMomentOnce() {
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess()
        // This user's moments run from day 1 to day 12, which is more than the first page shows,
        // so the test must load a second page.
        val page = StartApp.openPage("owner_main?userId=20077")
        StartApp.shown(page.window.decorView, "Noor's first page") { t -> "Leveling diary, day 1" in t }
        // Picks the first RecyclerView that holds at least ten items, which skips any smaller list
        // elsewhere in the view tree.
        val list = lists(page.window.decorView).first { it.adapter!!.itemCount >= 10 }
        StartApp.waitFor("the second page") {
            // Each poll scrolls to the last item and lays the window out at 1080 by 40000, so the
            // end of the list gets bound and the next page can load. The loop stops once day 12's
            // text is present.
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            page.window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
            page.window.decorView.layout(0, 0, 1080, 40000)
            "Leveling diary, day 12" in StartApp.texts(page.window.decorView)
        }
        val texts = StartApp.texts(page.window.decorView)
        // Each day from 1 to 12 must appear exactly once, so the second page neither repeats nor
        // drops items from the first.
        for (day in 1..12) assertEquals(texts.toString(), 1, texts.count { it == "Leveling diary, day $day" })
    }

    /**
     * Collects every RecyclerView under a view, depth first. It does not search inside a
     * RecyclerView it has already found.
     */
    private fun lists(view: View): List<RecyclerView> =
        if (view is RecyclerView) listOf(view) else if (view is ViewGroup) (0 until view.childCount).flatMap { lists(view.getChildAt(it)) } else emptyList()

    @Test
    fun aVideoMomentsRowShowsItsVideo() {
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess()
        val page = StartApp.openPage("owner_main?userId=20001")
        StartApp.shown(page.window.decorView, "Kai's video moment") { t -> "My best clutch round" in t }
        val row = StartApp.row(page.window.decorView, "My best clutch round")!!
        // The user's clip row is expected to show its video section and a duration label reading
        // 00:30.
        assertEquals(View.VISIBLE, row.findViewById<View>(MomentViewIds.content_video_view).visibility)
        assertEquals("00:30", row.findViewById<TextView>(MomentViewIds.content_video_duration).text.toString())
        // a video site's moment (type 6, a youtube video): the row's video section with its title
        StartApp.shown(page.window.decorView, "Kai's youtube moment") { t -> "Finals recap from the stream" in t }
        val youtube = StartApp.row(page.window.decorView, "Finals recap from the stream")!!
        // The video-site moment uses the same content_video_view, and its check reads the title
        // from content_video_title instead of a duration.
        assertEquals(View.VISIBLE, youtube.findViewById<View>(MomentViewIds.content_video_view).visibility)
        assertEquals("Ranked finals recap", youtube.findViewById<TextView>(MomentViewIds.content_video_title).text.toString())
    }
}
