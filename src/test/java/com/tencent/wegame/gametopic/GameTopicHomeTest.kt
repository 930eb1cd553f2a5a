package com.tencent.wegame.gametopic

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.service.ServiceManager
import com.gta.free.cheats.mod.StartApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The Recommend tab: the game-topic home (GameTopicProtocol's fragment) shows the topic's tabs and, in its feeds tab, the topic's feeds. */
@RunWith(StartApp.WithBackend::class)
class GameTopicHomeTest {

    @Test
    fun theHomeShowsTheTopicsTabsAndItsFeeds() {
        val fragment = ServiceManager.getService(GameTopicProtocol::class.java).getHomeFragmentClass().java.newInstance().apply {
            arguments = Bundle().apply {
                putLong(Property.game_id.name, 26)
                putString(Property.topic_id.name, "3")
            }
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        StartApp.waitFor("the topic's tabs and its news") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            StartApp.texts(fragment.requireView()).containsAll(listOf("News", "Events",
                "Patch notes: the new support hero and item changes"))
        }
    }
}
