package com.tencent.wegame.main.feeds

import android.os.Looper
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.feeds.callback.FeedsRefreshableRecyclerView
import androidx.viewpager.widget.ViewPager
import com.tencent.privaza.main.feeds.FeedsViewIds
import com.tencent.wegame.main.moment_api.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A game's news feed (GameFeedsFragment in the game's news page, host moment_news): that game's feeds only, under its banner. */
@RunWith(StartApp.WithBackend::class)
class GameFeedsTest {

    @Test
    fun aGamesNewsFeedListsThatGamesFeeds() {
        val page = StartApp.openPage("moment_news?gameId=27")
        StartApp.waitFor("the game's feeds") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the list's first load waits 100 ms
            StartApp.texts(page.window.decorView).contains("Season two ranked rewards announced")
        }
        assertFalse(StartApp.texts(page.window.decorView).contains("Beginner guide: laning in the first ten minutes"))
        // the whole list came in one page: pull-to-refresh stays, loading more is off
        val list = page.findViewById<android.view.View>(R.id._refreshable_recycler_view_) as FeedsRefreshableRecyclerView
        assertTrue(list.isRefreshEnabled)
        assertFalse(list.isLoadMoreEnabled)
    }

    @Test
    fun aPullToRefreshListsTheGamesFeedsAnew() {
        val page = StartApp.openPage("moment_news?gameId=27")
        val tick = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        StartApp.waitFor("the game's feeds") { tick(); StartApp.texts(page.window.decorView).contains("Season two ranked rewards announced") }
        // the backend now lists another of the game's news in its place
        synchronized(StartApp.backend().store) {
            val feeds = StartApp.backend().store.list("feeds")
            val old = feeds.first { it.asJsonObject.getAsJsonObject("feed_base").get("content_id").asString == "n1004" }
            val fresh = old.deepCopy().asJsonObject
            fresh.getAsJsonObject("feed_base").addProperty("content_id", "n1010")
            fresh.getAsJsonObject("feed_base").addProperty("source_id", "n1010")
            fresh.getAsJsonObject("news_info").addProperty("title", "Season two patch preview")
            feeds.remove(old)
            feeds.add(fresh)
        }
        val list = page.findViewById<android.view.View>(R.id._refreshable_recycler_view_) as FeedsRefreshableRecyclerView
        assertTrue(list.autoRefresh())
        StartApp.waitFor("the refreshed feeds") { tick(); StartApp.texts(page.window.decorView).contains("Season two patch preview") }
        // the list was loaded anew from its first page, so the news no longer listed is gone
        assertFalse(StartApp.texts(page.window.decorView).contains("Season two ranked rewards announced"))
    }

    @Test
    fun aGamesNewsBannerOpensItsPage() {
        val page = StartApp.openPage("moment_news?gameId=27")
        val pager = StartApp.awaitValue("the news banner") {
            (page.findViewById<Banner>(FeedsViewIds.recommented_viewpage)?.getChildAt(0) as ViewPager?)?.takeIf { it.childCount > 0 }
        }
        pager.getChildAt(0).performClick()
        val opened = StartApp.awaitValue("the banner's page") { shadowOf(page).nextStartedActivity }
        assertEquals("apppage://feeds_news_detail?content_id=n1004", opened.dataString)
    }
}
