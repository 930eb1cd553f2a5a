/*
 * Opens moment_detail for moments already in the backend or added to its store, then checks the
 * rendered texts, picture views, vote results, video player and loading spinners. Its shown helper
 * forces a fixed 1080 by 4000 layout on each poll so list rows are bound before their texts are
 * read. On a timeout it rethrows with the last texts it saw. The views and spinners helpers walk
 * the whole view tree, for counting pictures and for finding indeterminate progress bars still on
 * screen.
 */
package com.tencent.wegame.moment.fmmoment

import app.service.ServiceManager
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.texts
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A moment's detail page (moment_detail), opened by its page URI: the moment's text under its author, its comments, its vote card, a forward's forwarded moment, an image post's text and pictures, a video moment's text and its player's views, an evaluation's text and badge, the loading footer done under both. */
@RunWith(StartApp.WithBackend::class)
class MomentDetailTest {
    /**
     * Measures and lays out the root on every poll so RecyclerView rows within 4000 pixels get
     * bound. On a timeout the last collected texts are added to the failure message; on success
     * they are returned.
     */
    private fun shown(root: View, what: String, done: (List<String>) -> Boolean): List<String> {
        var last = emptyList<String>()
        try {
            StartApp.waitFor(what) {
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
                root.layout(0, 0, 1080, 4000)
                last = texts(root)
                done(last)
            }
        } catch (e: AssertionError) {
            throw AssertionError("${e.message}: $last")
        }
        return last
    }

    /**
     * Lists the view and all its descendants in pre-order.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The loading spinners shown under the view (the page's loading footer's while the moment loads), by their holder. */
    private fun spinners(view: View) = views(view).filter { it is ProgressBar && it.isIndeterminate && it.isShown }.map { (it.parent as View).javaClass.simpleName }

    @Test
    fun aMomentsPageShowsItsTextUnderItsAuthorAndItsComments() {
        StartApp.signInAsGuest()
        val page = StartApp.openPage("moment_detail?iid=m1001")
        // The moment body is matched with contains, since its text may carry more than this
        // phrase. The author name is matched exactly.
        shown(page.window.decorView, "the moment and its author") { t ->
            t.any { it.contains("Ranked tonight, who is in?") } && "Tomas" in t
        }
        shown(page.window.decorView, "the moment's comment") { t -> "Count me in." in t }
    }

    @Test
    fun anImagePostsPageShowsItsTextAndItsPictures() {
        StartApp.signInAsGuest()
        // The picture URLs point at the test server's files path, taken from the app.server.url
        // system property.
        val url = System.getProperty("app.server.url") + "files/"
        // The moment is added to the store while holding its lock and before the page opens.
        // image_sizes lists one size per URL, in the same order.
        synchronized(StartApp.backend().store) { StartApp.backend().store.list("moments").add(JsonParser.parseString("""{"iid": "mp1", "type": 5, "game_id": 26, "time": 1765000000000,
            "data": "{\"content\":\"Two shots from the final\",\"image_urls\":[\"${url}a.png\",\"${url}b.png\"],\"image_sizes\":[{\"width\":40,\"height\":30},{\"width\":20,\"height\":10}]}",
            "owner_info": {"uid": "10002", "nick": "Tomas", "faceurl": "", "type": 0}, "comm_num": 0, "great_num": 0, "can_great": 1, "show_flag": 1, "top_flag": 0, "essential_code": 0}""")) }
        val page = StartApp.openPage("moment_detail?iid=mp1")
        // Two iv_pic views are expected, one for each image URL in the seeded data.
        shown(page.window.decorView, "the post, its author and its two pictures") { t ->
            t.any { it.contains("Two shots from the final") } && "Tomas" in t && views(page.window.decorView).count { it.id == MomentViewIds.iv_pic } == 2
        }
    }

    @Test
    fun aMomentThatIsGoneLeavesThePageWithItsErrorAndNoContent() {
        StartApp.signInAsGuest()
        val page = StartApp.openPage("moment_detail?iid=nothere")
        // The page must show the page helper's disconnect message, and the check after it ensures
        // no moment text appears on the page.
        val t = shown(page.window.decorView, "the error page") { t -> t.any { it.contains(com.tencent.wegame.framework.common.pagehelper.PageHelper.disconnectMessage) } }
        assertTrue(t.none { it.contains("Ranked tonight") })
    }

    @Test
    fun aVoteCastOnTheMomentsCardIsKept() {
        StartApp.signInAsGuest()
        val page = StartApp.openPage("moment_detail?iid=m3101")
        // endsWith allows some text before Desert in the option's label.
        shown(page.window.decorView, "the moment's vote card") { t -> "Cup map" in t && t.any { it.endsWith("Desert") } }
        // Option bar 1 is the second option. The test waits for the join button to become enabled
        // before tapping it.
        page.findViewById<View>(MomentViewIds.option_bar_1_progress_view).performClick()
        shown(page.window.decorView, "the chosen option") { page.findViewById<View>(MomentViewIds.join_btn_view).isEnabled }
        page.findViewById<View>(MomentViewIds.join_btn_view).performClick()
        // Reads the stored option at index 1 of the first vote, the option that bar 1 shows. A
        // supportedCount of 2 after this single vote means one voter was already in the seeded
        // data.
        fun desert() = StartApp.storedList("moments").map { it.asJsonObject }.first { it["iid"].asString == "m3101" }
            .getAsJsonObject("vote_set_info").getAsJsonArray("votes")[0].asJsonObject.getAsJsonArray("options")[1].asJsonObject
        StartApp.waitFor("the vote kept") { desert()["supportedCount"].asInt == 2 }
        assertTrue(desert().getAsJsonArray("voters").contains(JsonPrimitive(CoreContext.getWGAuthManager().userId)))
        // After the vote is kept, the join button is expected to be disabled.
        assertEquals(false, page.findViewById<View>(MomentViewIds.join_btn_view).isEnabled)
    }

    @Test
    fun aForwardShowsItsTextAndTheForwardedMoment() {
        StartApp.signInAsGuest()
        val page = StartApp.openPage("moment_detail?iid=m3102")
        shown(page.window.decorView, "the forward and the forwarded moment") { t ->
            "Who else joins Tomas?" in t && t.any { it.contains("Ranked tonight, who is in?") }
        }
    }

    @Test
    fun aVideoMomentsPageShowsItsTextUnderItsAuthorAndPlaysItsVideo() {
        StartApp.signInAsGuest()
        // The backend is set to serve a video for m1004 before the page opens, so the player has a
        // source to play.
        StartApp.serveMomentsVideo("m1004")
        val page = StartApp.openPage("moment_detail?iid=m1004")
        shown(page.window.decorView, "the video moment and its author") { t -> t.any { it.contains("My best clutch round") } && "Kai" in t }
        // Polls the player held by VideoPlayerFactory until it reports that it is playing.
        shown(page.window.decorView, "the moment's video playing") { VideoPlayerFactory.getInstance().player?.isPlaying() == true }
        // An empty list means no indeterminate spinner, the loading footer's included, is still
        // shown once the video plays.
        assertEquals(emptyList<String>(), spinners(page.window.decorView))
        // The player's vod and audio views are the service's, each in its own slot.
        val service = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
        val config = VideoPlayerFactory.getInstance().player?.getPlayerConfig()
        // The player's configured vod and audio view classes must be the ones the player service
        // provides, in that order.
        assertEquals(listOf(service.getVodViewClass(), service.getAudioViewClass()), listOf(config?.vodViewClass, config?.audioViewClass))
    }

    @Test
    fun anEvaluationsPageShowsItsTextAndItsBadge() {
        StartApp.signInAsGuest()
        val page = StartApp.openPage("moment_detail?iid=m3103")
        shown(page.window.decorView, "the evaluation, its badge and its author") { t ->
            t.any { it.contains("Worth it for the ranked mode alone.") } && AppUtils.getString(MomentResourceIds.recommend_txt) in t && "Ines" in t
        }
        // Once the evaluation has loaded, no indeterminate spinner may still be shown.
        assertEquals(emptyList<String>(), spinners(page.window.decorView))
    }
}
