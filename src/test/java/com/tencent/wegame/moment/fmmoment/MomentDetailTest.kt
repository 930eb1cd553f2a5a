package com.tencent.wegame.moment.fmmoment

import android.view.View
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.texts
import com.google.gson.JsonPrimitive
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.player.VideoPlayerFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A moment's detail page (moment_detail), opened by its page URI: the moment's text under its author, its comments, its vote card, a forward's forwarded moment, a video moment's text, an evaluation's text and badge. */
@RunWith(StartApp.WithBackend::class)
class MomentDetailTest {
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

    @Test
    fun aMomentsPageShowsItsTextUnderItsAuthorAndItsComments() {
        StartApp.signInAsGuest()
        val page = StartApp.openPage("moment_detail?iid=m1001")
        shown(page.window.decorView, "the moment and its author") { t ->
            t.any { it.contains("Ranked tonight, who is in?") } && "Tomas" in t
        }
        shown(page.window.decorView, "the moment's comment") { t -> "Count me in." in t }
    }

    @Test
    fun aMomentThatIsGoneLeavesThePageWithItsErrorAndNoContent() {
        StartApp.signInAsGuest()
        val page = StartApp.openPage("moment_detail?iid=nothere")
        val t = shown(page.window.decorView, "the error page") { t -> t.any { it.contains(com.tencent.wegame.framework.common.pagehelper.PageHelper.disconnectMessage) } }
        assertTrue(t.none { it.contains("Ranked tonight") })
    }

    @Test
    fun aVoteCastOnTheMomentsCardIsKept() {
        StartApp.signInAsGuest()
        val page = StartApp.openPage("moment_detail?iid=m3101")
        shown(page.window.decorView, "the moment's vote card") { t -> "Cup map" in t && t.any { it.endsWith("Desert") } }
        page.findViewById<View>(MomentViewIds.option_bar_1_progress_view).performClick()
        shown(page.window.decorView, "the chosen option") { page.findViewById<View>(MomentViewIds.join_btn_view).isEnabled }
        page.findViewById<View>(MomentViewIds.join_btn_view).performClick()
        fun desert() = StartApp.storedList("moments").map { it.asJsonObject }.first { it["iid"].asString == "m3101" }
            .getAsJsonObject("vote_set_info").getAsJsonArray("votes")[0].asJsonObject.getAsJsonArray("options")[1].asJsonObject
        StartApp.waitFor("the vote kept") { desert()["supportedCount"].asInt == 2 }
        assertTrue(desert().getAsJsonArray("voters").contains(JsonPrimitive(CoreContext.getWGAuthManager().userId)))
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
        StartApp.serveMomentsVideo("m1004")
        val page = StartApp.openPage("moment_detail?iid=m1004")
        shown(page.window.decorView, "the video moment and its author") { t -> t.any { it.contains("My best clutch round") } && "Kai" in t }
        shown(page.window.decorView, "the moment's video playing") { VideoPlayerFactory.getInstance().player?.isPlaying() == true }
    }

    @Test
    fun anEvaluationsPageShowsItsTextAndItsBadge() {
        StartApp.signInAsGuest()
        val page = StartApp.openPage("moment_detail?iid=m3103")
        shown(page.window.decorView, "the evaluation, its badge and its author") { t ->
            t.any { it.contains("Worth it for the ranked mode alone.") } && AppUtils.getString(MomentResourceIds.recommend_txt) in t && "Ines" in t
        }
    }
}
