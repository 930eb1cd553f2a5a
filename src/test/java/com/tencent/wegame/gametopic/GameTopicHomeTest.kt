package com.tencent.wegame.gametopic

import com.gta.free.cheats.mod.StartApp
import org.junit.Test
import org.junit.runner.RunWith

/** The Recommend tab: the game-topic home (GameTopicProtocol's fragment) shows the topic's tabs and, in its feeds tab, the topic's feeds. */
@RunWith(StartApp.WithBackend::class)
class GameTopicHomeTest {

    @Test
    fun theHomeShowsTheTopicsTabsAndItsFeeds() {
        val home = StartApp.topicHome(26, "3")
        StartApp.waitForTopicHome(home, "the topic's tabs and its news") {
            it.containsAll(listOf("News", "Events", "Patch notes: the new support hero and item changes"))
        }
    }
}
