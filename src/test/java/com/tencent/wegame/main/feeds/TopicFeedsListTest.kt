package com.tencent.wegame.main.feeds

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceManager
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.service.business.FeedsServiceProtocol
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A topic's feed list, as the app's start registers it (MainFeedsModule's feeds service): the backend's feeds as cards, each kind of feed as its own card, a page at a time. */
@RunWith(StartApp.WithBackend::class)
class TopicFeedsListTest {

    private fun show(fragment: Fragment): Fragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the list's first load waits 100 ms
        return fragment
    }

    @Test
    fun aTopicsFeedsShowAsCards() {
        val fragment = show(ServiceManager.getService(FeedsServiceProtocol::class.java)
            .getTopicFeedsFragment(26, "2", "Guides", null, null))
        StartApp.waitFor("the topic's feeds") {
            StartApp.texts(fragment.requireView()).containsAll(listOf(
                "Beginner guide: laning in the first ten minutes", "Season two ranked rewards announced"))
        }
        assertFalse(StartApp.texts(fragment.requireView()).contains("Weekend cup final: the best plays"))
    }

    @Test
    fun eachKindOfFeedShowsAsItsCard() {
        val fragment = show(ServiceManager.getService(FeedsServiceProtocol::class.java)
            .getTopicFeedsFragment(26, "4", "Mixed", null, null))
        // the cards are bound as the list scrolls to them: each turn scrolls on and keeps what was shown
        val list = StartApp.await(fragment.requireView(), "the list") { recyclerView(fragment.requireView()) }!!
        val seen = mutableSetOf<String>()
        try {
            StartApp.shown(fragment.requireView(), "the three-image, weekly report, live and topic cards") { texts ->
                seen.addAll(texts)
                list.scrollBy(0, 600)
                seen.containsAll(listOf("Three shots from the finals", "Weekly report: patch 2.1", "Ranked climb live", "41 online",
                    "Arena Legends guides", "Read the guides"))
            }
        } catch (e: AssertionError) {
            throw AssertionError("shown: $seen", e)
        }
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        // a topic of twelve feeds: the backend lists ten to a page
        val feeds = synchronized(StartApp.backend().store) { StartApp.backend().store.list("feeds") }
        val seed = feeds[0].asJsonObject
        for (i in 1..12) synchronized(StartApp.backend().store) { feeds.add(seed.deepCopy().apply {
            add("topic_ids", com.google.gson.JsonArray().apply { add("5") })
            getAsJsonObject("feed_base").addProperty("content_id", "p$i")
            getAsJsonObject("news_info").addProperty("title", "Paged feed $i")
        }) }
        val fragment = show(ServiceManager.getService(FeedsServiceProtocol::class.java)
            .getTopicFeedsFragment(26, "5", "Paged", null, null))
        // on the test's screen (470 px high) the first page's rows overflow the list, which loads more once scrolled to its end
        val list = StartApp.awaitValue("the first page") {
            recyclerView(fragment.requireView())?.takeIf { StartApp.texts(it).contains("Paged feed 1") }
        }
        val seen = linkedSetOf<String>()
        StartApp.awaitValue("the second page") {
            seen.addAll(StartApp.texts(list).filter { it.startsWith("Paged feed") })
            list.scrollBy(0, 300)
            seen.contains("Paged feed 12").takeIf { it }
        }
        assertEquals((1..12).map { "Paged feed $it" }, seen.toList())
        assertEquals("each feed listed once", 12, (fragment as BaseFeedsFragment).adapter!!.bodyItems.size)
    }

    private fun recyclerView(view: android.view.View): RecyclerView? = view as? RecyclerView
        ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { recyclerView(g.getChildAt(it)) } }
}
