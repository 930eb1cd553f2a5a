package com.tencent.wegame.gametopic

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The Recommend tab: the main screen's tab shows the game-topic home (GameTopicProtocol's fragment) of the topic the backend's tab config names:
 * the topic's tabs and, in its feeds tab, the topic's feeds; its banner opens its page; its live tab the live rooms; its web tab the page
 * the backend gives; a topic with no tabs shows its empty tab; the same home opened by its URI (host moment_topic_detail) in GameTopicViewPagerActivity.
 */
@RunWith(StartApp.WithBackend::class)
class GameTopicHomeTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theHomeShowsTheTopicsTabsAndItsFeeds() {
        val home = StartApp.topicHome(26, "3")
        StartApp.waitForTopicHome(home, "the topic's tabs and its news") {
            it.containsAll(listOf("News", "Events", "Patch notes: the new support hero and item changes"))
        }
    }

    @Test
    fun theMainScreensRecommendTabShowsTheConfiguredTopicsHome() {
        val main = StartApp.openMainScreenAsGuest()
        StartApp.clickTab(main, "Recommend")
        // the backend's tab config names topic 1: its tabs, and its news and video feeds as cards
        StartApp.awaitValue("the topic's tabs and its feeds") {
            StartApp.texts(main.window.decorView).takeIf { it.containsAll(listOf("News", "Live", "Events",
                "Patch notes: the new support hero and item changes", "Weekend cup final: the best plays")) }
        }
    }

    @Test
    fun aTopicsWebTabLoadsThePageTheBackendGives() {
        val home = StartApp.topicHome(26, "3")
        StartApp.waitForTopicHome(home, "the web tab") { it.contains("Events") }
        StartApp.click(home.requireView(), "Events")
        val page = StartApp.backend().baseUrl() + "files/topic/events.html"
        StartApp.awaitValue("the web tab's page") { webViews(home.requireView()).firstOrNull { shadowOf(it).lastLoadedUrl == page } }
    }

    private fun webViews(view: View): List<WebView> = if (view is WebView) listOf(view)
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } } ?: emptyList()

    @Test
    fun aTopicsBannerOpensItsPage() {
        val home = StartApp.topicHome(26, "1")
        val banners = StartApp.awaitValue("the topic's banner") {
            home.view?.findViewById<RecyclerView>(R.id.banner_list_view)?.takeIf { it.childCount > 0 }
        }
        banners.getChildAt(0).performClick()
        val opened = StartApp.awaitValue("the banner's page") { shadowOf(home.requireActivity()).nextStartedActivity }
        assertEquals("apppage://feeds_news_detail?content_id=n1001", opened.dataString)
    }

    @Test
    fun aTopicsLiveTabShowsItsLiveRooms() {
        val home = StartApp.topicHome(26, "1")
        StartApp.waitForTopicHome(home, "the live tab's rooms") { it.containsAll(listOf("Live", "Late ranked games")) }
    }

    @Test
    fun aTopicWithoutTabsShowsItsEmptyTab() {
        val home = StartApp.topicHome(27, "2")
        StartApp.waitForTopicHome(home, "the empty tab") { it.contains(app.getString(R.string.no_data_info)) }
    }

    @Test
    fun theTopicPageOpenedByItsUriShowsTheSameHome() {
        val page = StartApp.openPage("moment_topic_detail?game_id=26&topic_id=3")
        StartApp.waitFor("the topic's tabs and its news") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            StartApp.texts(page.window.decorView).containsAll(listOf("News", "Events", "Patch notes: the new support hero and item changes"))
        }
    }
}
