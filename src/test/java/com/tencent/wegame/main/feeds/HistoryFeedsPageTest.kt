package com.tencent.wegame.main.feeds

import android.app.Activity
import android.os.Looper
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import app.service.ServiceManager
import com.tencent.privaza.main.feeds.collect.AddCollectDataProtocol
import com.tencent.privaza.main.feeds.collect.FeedBaseInfo
import com.tencent.privaza.main.feeds.collect.SetFavoriteFeedsReq
import com.tencent.wegame.core.ServiceType
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.main.feeds.collect.CollectHistoryStore
import com.tencent.wegame.main.feeds.hostory.HistoryFeedsPageActivity
import com.tencent.wegame.service.business.bean.ParentFeedsEntity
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

    private fun feed(id: String): ParentFeedsEntity {
        val json = StartApp.storedList("feeds").first { it.asJsonObject.getAsJsonObject("feed_base").get("content_id").asString == id }
        return CoreContext.getGson().fromJson(json, ParentFeedsEntity::class.java)
    }

    @Test
    fun thePageListsTheReadFeedsAndTheFavourites() {
        val from = StartApp.signInAsGuest()
        val user = ServiceManager.getService(SessionServiceProtocol::class.java).guestToken.toLong()
        CoreContext.getRetrofit(ServiceType.PROFILE).create(AddCollectDataProtocol::class.java).addCollect(SetFavoriteFeedsReq().apply {
            setType = 0; tgpid = user; feedsList = arrayListOf(FeedBaseInfo().apply { contentType = 1; contentId = "n1003" })
        }).execute()
        CollectHistoryStore.addToHistory(feed("n1001"))

        assertTrue(OpenSDK.peekInstance().handle(from, app.getString(R.string.app_page_scheme) + "://history_collect_feeds"))
        shadowOf(Looper.getMainLooper()).idle()
        val page: Activity = Robolectric.buildActivity(HistoryFeedsPageActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        StartApp.waitFor("the read feed and the favourite") {
            StartApp.texts(page.window.decorView).containsAll(listOf(
                "Patch notes: the new support hero and item changes", "Beginner guide: laning in the first ten minutes"))
        }
    }
}
