/*
 * Checks the home feeds' network protocols and feed item mapping against the backend that the
 * StartApp.WithBackend runner supplies. Each network test builds a request object, creates its
 * service through service(), runs the call synchronously with execute() and reads the parsed body.
 * The favourite test chains add, status and total calls on one feed and user, so its assertions
 * depend on the order of the set calls. The last test uses no network: it checks how an item's
 * jump_type and ext_data pick its viewType.
 */
package com.tencent.wegame.main.feeds

import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.main.feeds.collect.AddCollectDataProtocol
import com.tencent.privaza.main.feeds.collect.CheckFavoriteStatusReq
import com.tencent.privaza.main.feeds.collect.FeedBaseInfo
import com.tencent.privaza.main.feeds.collect.QueryCollectDataProtocol
import com.tencent.privaza.main.feeds.collect.SetFavoriteFeedsReq
import com.tencent.privaza.main.feeds.collect.TopicFeedsDataProtocol
import com.tencent.privaza.main.feeds.collect.TopicFeedsListReq
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The home feeds through the app's own protocols against the backend: a topic's feeds, favourites; the feed item rules. */
@RunWith(StartApp.WithBackend::class)
class HomeFeedsTest {
    /**
     * Every protocol is created from the PROFILE Retrofit instance, so all calls share one base
     * URL; create(type) builds a proxy for the given interface.
     */
    private fun <T> service(type: Class<T>): T = CoreContext.getRetrofit(ServiceType.PROFILE).create(type)

    @Test
    fun topicFeedsListHoldsTheTopicsFeedsOnOnePage() {
        // gameId 26 with topicId "1" selects the topic whose three feeds are expected below.
        val req = TopicFeedsListReq().apply { gameId = 26; topicId = "1" }
        val rsp = service(TopicFeedsDataProtocol::class.java).queryFeedsList(req).execute().body()!!
        assertEquals(0, rsp.errorCode)
        // Each list entry is raw JSON; the id is read from its nested feed_base object, and the
        // three ids must come in this order.
        assertEquals(listOf("n1001", "v1002", "n1003"), rsp.list.map { it.getAsJsonObject("feed_base").get("content_id").asString })
        // finished 1 with an empty nextIdx means the whole topic fits on this one page.
        assertEquals(1, rsp.finished)
        assertEquals("", rsp.nextIdx)
    }

    @Test
    fun favouriteIsKeptUntilTakenBack() {
        // The same feed object is sent in both the set and the status requests.
        val feed = FeedBaseInfo().apply { contentType = 1; contentId = "n1003" }
        // setType 0 adds the favourite and 1 takes it back, as the asserts below show; only the
        // effects seen through status() and total() are checked.
        fun set(type: Int) = service(AddCollectDataProtocol::class.java)
            .addCollect(SetFavoriteFeedsReq().apply { setType = type; tgpid = 10001; feedsList = arrayListOf(feed) }).execute()
        // single() fails unless exactly one status entry comes back for the one feed asked about.
        fun status() = service(QueryCollectDataProtocol::class.java)
            .queryCollect(CheckFavoriteStatusReq().apply { tgpid = 10001; feedsList = arrayListOf(feed) }).execute()
            .body()!!.feedsList.single().favoriteStatus
        fun total() = service(QueryCollectCountProtocol::class.java)
            .query(GetFavoriteTotalReq().apply { tgpid = 10001 }).execute().body()!!.favoriteTotal

        assertEquals(0, status())
        set(0) // as the detail page's favourite button asks for the favourite
        // After the add, both the status and the user's total read 1, so the total counts this one
        // favourite.
        assertEquals(1, status())
        assertEquals(1, total())
        set(1)
        assertEquals(0, status())
        assertEquals(0, total())
    }

    @Test
    fun feedItemViewTypeFollowsItsExtData() {
        // item() sets only the jump type code and ext_data JSON; viewType and vedioID are derived
        // from these two fields.
        fun item(type: FeedType, ext: String) = FeedsItemInfo().apply { jump_type = type.code; ext_data = ext }
        // A NEW_GAME item whose ext_data has subtype 1 and a vid gets NEW_GAME_VIEW_VIDEO; subtype
        // 0 keeps NEW_GAME.
        assertEquals(FeedType.NEW_GAME_VIEW_VIDEO.code, item(FeedType.NEW_GAME, """{"subtype":1,"vid":"v9"}""").viewType)
        assertEquals(FeedType.NEW_GAME.code, item(FeedType.NEW_GAME, """{"subtype":0}""").viewType)
        // An OFFER_GAME item with discount_type 0 switches to EXP_GAME; a non-zero discount_type
        // such as 5 keeps OFFER_GAME.
        assertEquals(FeedType.EXP_GAME.code, item(FeedType.OFFER_GAME, """{"discount_type":0}""").viewType)
        assertEquals(FeedType.OFFER_GAME.code, item(FeedType.OFFER_GAME, """{"discount_type":5}""").viewType)
        // The video id comes from ext_data's vid key.
        assertEquals("v9", item(FeedType.NEW_GAME, """{"subtype":1,"vid":"v9"}""").vedioID)
    }
}
