/*
 * Seeds both sources the history page draws from, then opens it. A favourite is added for the
 * signed-in guest through the collect protocol, and a read entry is written by opening a news
 * detail page. The test waits until CollectHistoryStore reports that entry. It then opens the page
 * through OpenSDK from the activity the sign-in returned, and waits for both feeds' titles.
 */
package com.tencent.wegame.main.feeds

import android.app.Activity
import android.os.Looper
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import app.service.ServiceManager
import com.tencent.privaza.main.feeds.collect.AddCollectDataProtocol
import com.tencent.privaza.main.feeds.collect.FeedBaseInfo
import com.tencent.privaza.main.feeds.collect.SetFavoriteFeedsReq
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.main.feeds.collect.CollectHistoryStore
import com.tencent.wegame.main.feeds.collect.HistoryCallback
import com.tencent.privaza.main.feeds.collect.FeedsReadHistory
import com.tencent.wegame.main.feeds.hostory.HistoryFeedsPageActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** History and favourites (host history_collect_feeds): the feeds read on this device, and the user's favourites from the backend. */
@RunWith(StartApp.WithBackend::class)
class HistoryFeedsPageTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun thePageListsTheReadFeedsAndTheFavourites() {
        // The returned activity is the one that later starts the page, so the started intent is
        // read from its shadow.
        val from = StartApp.signInAsGuest()
        val user = ServiceManager.getService(SessionServiceProtocol::class.java).userId.toLong()
        // Retrofit's execute() runs synchronously, so the backend already holds favourite n1003
        // before the page asks for favourites.
        CoreContext.getRetrofit(ServiceType.PROFILE).create(AddCollectDataProtocol::class.java).addCollect(SetFavoriteFeedsReq().apply {
            setType = 0; tgpid = user; feedsList = arrayListOf(FeedBaseInfo().apply { contentType = 1; contentId = "n1003" })
        }).execute()
        // the news read in its detail page, which keeps it in the device's history once its game's community has answered
        StartApp.openPage("feeds_news_detail?content_id=n1001")
        // loadHistory answers through a callback that may come after this poll returns. The flag
        // is OR-ed so a hit seen by an earlier load is not lost, and each poll starts a fresh
        // load.
        var read = false
        StartApp.waitFor("the read feed kept") {
            CollectHistoryStore.loadHistory(object : HistoryCallback {
                override fun onHistoryLoaded(feedsReadHistory: FeedsReadHistory) {
                    read = read || feedsReadHistory.list.any { it.baseFeedsInfo.contentId == "n1001" }
                }
            })
            read
        }

        // handle returns true when OpenSDK takes the page URL. Idling the main looper lets any
        // posted start run before nextStartedActivity is read.
        assertTrue(OpenSDK.peekInstance().handle(from, app.getString(R.string.app_page_scheme) + "://history_collect_feeds"))
        shadowOf(Looper.getMainLooper()).idle()
        val page: Activity = Robolectric.buildActivity(HistoryFeedsPageActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // Advancing the main looper's clock by 100 ms runs posts delayed within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Both titles must show at once, the read news and the favourite, before the wait ends.
        StartApp.waitFor("the read feed and the favourite") {
            StartApp.texts(page.window.decorView).containsAll(listOf(
                "Patch notes: the new support hero and item changes", "Beginner guide: laning in the first ten minutes"))
        }
    }
}
