package com.tencent.wegame.main.feeds

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceManager
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.service.business.FeedsServiceProtocol
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A topic's feed list, as the app's start registers it (MainFeedsModule's feeds service): the backend's feeds as cards, each kind of feed as its own card. */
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
            StartApp.shown(fragment.requireView(), "the three-image, weekly report and live cards") { texts ->
                seen.addAll(texts)
                list.scrollBy(0, 600)
                seen.containsAll(listOf("Three shots from the finals", "Weekly report: patch 2.1", "Ranked climb live", "41 online"))
            }
        } catch (e: AssertionError) {
            throw AssertionError("shown: $seen", e)
        }
    }

    private fun recyclerView(view: android.view.View): RecyclerView? = view as? RecyclerView
        ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { recyclerView(g.getChildAt(it)) } }
}
