package com.tencent.privaza.livestream.home

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.gta.free.cheats.mod.StartApp
import org.junit.Test
import org.junit.runner.RunWith

/** The Recommend home's live tab (LiveAutoPlayListFragment, from the live service) lists the tab's rooms from the backend. */
@RunWith(StartApp.WithBackend::class)
class LiveAutoPlayListTest {

    private fun pager(view: View): ViewPager? = view as? ViewPager
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { pager(group.getChildAt(it)) } }

    @Test
    fun theTopicsLiveTabListsItsRooms() {
        val home = StartApp.topicHome(26, "1")
        StartApp.waitForTopicHome(home, "the topic's tabs") { "Live" in it }
        pager(home.requireView())!!.currentItem = 1
        StartApp.waitForTopicHome(home, "the live tab's rooms") { it.containsAll(listOf("Late ranked games", "League replays")) }
    }
}
