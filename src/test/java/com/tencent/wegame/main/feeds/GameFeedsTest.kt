package com.tencent.wegame.main.feeds

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.main.feeds.gamenews.GameFeedsFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.gta.free.cheats.mod.R
import com.tencent.wegame.feeds.callback.FeedsRefreshableRecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A game's news feed (GameFeedsFragment, the game named by its page's gameId): that game's feeds only. */
@RunWith(StartApp.WithBackend::class)
class GameFeedsTest {

    @Test
    fun aGamesNewsFeedListsThatGamesFeeds() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("page://game_feeds?gameId=27"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java, intent).setup().get()
        val fragment = GameFeedsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        StartApp.waitFor("the game's feeds") { StartApp.texts(fragment.requireView()).contains("Season two ranked rewards announced") }
        assertFalse(StartApp.texts(fragment.requireView()).contains("Beginner guide: laning in the first ten minutes"))
        // the whole list came in one page: pull-to-refresh stays, loading more is off
        val list = fragment.requireView().findViewById<android.view.View>(R.id._refreshable_recycler_view_) as FeedsRefreshableRecyclerView
        assertTrue(list.isRefreshEnabled)
        assertFalse(list.isLoadMoreEnabled)
    }
}
