package com.tencent.privaza.livestream.home

import android.app.Instrumentation
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.livestream.R
import com.tencent.wegame.player.VideoPlayerFactory
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The Recommend home's live tab (LiveAutoPlayListFragment, from the live service) lists the tab's rooms from the
 * backend and plays the stream of the room on air in view over its picture; the page hidden stops it.
 */
@RunWith(StartApp.WithBackend::class)
class LiveAutoPlayListTest {

    private fun pager(view: View): ViewPager? = view as? ViewPager
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { pager(group.getChildAt(it)) } }

    @Test
    fun theTopicsLiveTabListsItsRoomsAndPlaysTheOneOnAir() {
        val home = StartApp.topicHome(26, "1")
        StartApp.waitForTopicHome(home, "the topic's tabs") { "Live" in it }
        pager(home.requireView())!!.setCurrentItem(1, false) // at once: a smooth scroll moves on as the pager draws
        StartApp.waitForTopicHome(home, "the live tab's rooms") { it.containsAll(listOf("Late ranked games", "League replays")) }
        val onAir = StartApp.row(home.requireView(), "Late ranked games")!!.findViewById<ViewGroup>(R.id.live_video_container)
        StartApp.waitForTopicHome(home, "the room's stream playing") {
            VideoPlayerFactory.getInstance().player?.isPlaying() == true && onAir.childCount > 0
        }
        Instrumentation().callActivityOnPause(home.requireActivity())
        assertFalse(VideoPlayerFactory.getInstance().player?.isPlaying() == true)
    }
}
