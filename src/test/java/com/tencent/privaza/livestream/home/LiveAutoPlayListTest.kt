package com.tencent.privaza.livestream.home

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.service.ServiceManager
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.gametopic.GameTopicProtocol
import com.tencent.wegame.gametopic.Property
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The Recommend home's live tab (LiveAutoPlayListFragment, from the live service) lists the tab's rooms from the backend. */
@RunWith(StartApp.WithBackend::class)
class LiveAutoPlayListTest {

    private fun pager(view: View): ViewPager? = view as? ViewPager
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { pager(group.getChildAt(it)) } }

    @Test
    fun theTopicsLiveTabListsItsRooms() {
        val fragment = ServiceManager.getService(GameTopicProtocol::class.java).getHomeFragmentClass().java.newInstance().apply {
            arguments = Bundle().apply {
                putLong(Property.game_id.name, 26)
                putString(Property.topic_id.name, "1")
            }
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        StartApp.waitFor("the topic's tabs") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            "Live" in StartApp.texts(fragment.requireView())
        }
        pager(fragment.requireView())!!.currentItem = 1
        StartApp.waitFor("the live tab's rooms") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            StartApp.texts(fragment.requireView()).containsAll(listOf("Late ranked games", "League replays"))
        }
    }
}
