/*
 * Covers watch history, the chat-room and tab-detail jump hooks, and the stream URL check, all
 * against the test backend. Watch reports go straight through the report protocol, and then the
 * history page is opened by its route. Each hook's suspend onHook is started as a coroutine with
 * an empty context, and its continuation stores the result. The await helper polls until that
 * stored value is non-null and then returns it.
 */
package com.tencent.wegame.livestream

import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.livestream.UrlChecker
import com.tencent.privaza.livestream.protocol.ReportWatchLiveParam
import com.tencent.privaza.livestream.protocol.ReportWatchLiveProtocol
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.framework.common.opensdk.HookResult
import app.cache.CacheConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/** Watch history kept and listed back on its page; the push link into a room that is off air; the stream check. */
@RunWith(StartApp.WithBackend::class)
class LiveWatchTest {
    /** What CoreApplication sets up first: the context holder and the request cache. */
    @Before
    fun startApp() {
        // Runs before each test, so requests can use the context holder and the 1 MiB request
        // cache.
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.init(app)
        CacheConfig.init(app, File(app.cacheDir, "cacheData2"), 1024 * 1024, 1)
    }

    private fun <T> await(done: () -> T?): T {
        var value: T? = null
        // The value is captured in the same poll that ends the wait, so the value returned is the
        // one that satisfied the condition.
        StartApp.waitFor("the answer") { done()?.also { value = it } != null }
        return value!!
    }

    @Test
    fun theWatchHistoryPageListsTheRoomsEnteredNewestFirstAndOpensOne() {
        StartApp.signInAsGuest()
        val report = CoreContext.getRetrofit(ServiceType.PROFILE).create(ReportWatchLiveProtocol::class.java)
        // 3002 is reported twice, last of all, so newest first puts it at the top while it is
        // still listed only once.
        for (liveId in listOf("3002", "3001", "3002")) {
            assertEquals(0, report.report(ReportWatchLiveParam(listOf(liveId))).execute().body()!!.result)
        }

        val page = StartApp.openPage("chat_live_watch_history")
        val texts = StartApp.shown(page.window.decorView, "the rooms watched") { it.containsAll(listOf("League replays", "Late ranked games")) }
        // League replays is the room reported last, so it comes before Late ranked games.
        assertTrue(texts.indexOf("League replays") < texts.indexOf("Late ranked games"))
        // The repeated room's anchor appears once, so a second visit does not add a second row.
        assertEquals(1, texts.count { it == "Match Caster" })

        StartApp.row(page.window.decorView, "Late ranked games")!!.performClick()
        var next: android.content.Intent? = null
        StartApp.waitFor("the room opened") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { next = it } != null }
        // Everything up to and including :// is dropped, so the check does not depend on the app's
        // scheme.
        assertEquals("chat_room?videoId=3001", next!!.data.toString().substringAfter("://"))
    }

    @Test
    fun pushLinkIntoARoomOffAirOpensTheLiveTabInstead() {
        val app = RuntimeEnvironment.getApplication()
        val scheme = app.getString(R.string.app_page_scheme)
        fun hook(url: String): String {
            var out: HookResult? = null
            // If onHook finishes without suspending, out is set at once; otherwise it is set
            // later. In both cases getOrThrow rethrows a failure into the test.
            suspend { ChatRoomJumpHook().onHook(HookResult(app, url, 0)) }
                .startCoroutine(Continuation(EmptyCoroutineContext) { out = it.getOrThrow() })
            return await { out }.url
        }

        val offAir = "$scheme://chat_room?videoId=3002&from=xg"
        val onAir = "$scheme://chat_room?videoId=3001&from=xg"
        val notFromPush = "$scheme://chat_room?videoId=3002"
        // Only a push link (from=xg) into room 3002, which is off air, is sent to the live tab of
        // the home page.
        assertEquals("$scheme://wg_homepage/live_page", hook(offAir))
        assertEquals(onAir, hook(onAir))
        // Without from=xg the same off-air room link passes through unchanged.
        assertEquals(notFromPush, hook(notFromPush))
    }

    @Test
    fun tabDetailLinkKeepsATagOfTheTabAndOpensTheTagDetailForAnother() {
        val app = RuntimeEnvironment.getApplication()
        val scheme = app.getString(R.string.app_page_scheme)
        fun hook(url: String): String {
            var out: HookResult? = null
            suspend { com.tencent.privaza.livestream.LiveTabDetailJumpHook().onHook(HookResult(app, url, 0)) }
                .startCoroutine(Continuation(EmptyCoroutineContext) { out = it.getOrThrow() })
            return await { out }.url
        }

        val label = "$scheme://live_tab_detail?tab_id=3_26&tag_id=l1"
        val hero = "$scheme://live_tab_detail?tab_id=3_26&tag_id=h8"
        // Tags l1 and h8 stay on the tab detail unchanged, while h9 is sent to the tag detail with
        // the same query.
        assertEquals(label, hook(label))
        assertEquals(hero, hook(hero))
        assertEquals("$scheme://live_tag_detail?tab_id=3_26&tag_id=h9", hook("$scheme://live_tab_detail?tab_id=3_26&tag_id=h9"))
    }

    @Test
    fun aTagNameWithAnAmpersandReachesTheTagDetailWhole() {
        val app = RuntimeEnvironment.getApplication()
        val scheme = app.getString(R.string.app_page_scheme)
        var out: HookResult? = null
        // The tag name is Q&A encoded as Q%26A; the rewritten URL must keep it encoded, or parsing
        // would split it at the ampersand.
        suspend { com.tencent.privaza.livestream.LiveTabDetailJumpHook().onHook(HookResult(app, "$scheme://live_tab_detail?tab_id=3_26&tag_id=h9&tag_name=Q%26A", 0)) }
            .startCoroutine(Continuation(EmptyCoroutineContext) { out = it.getOrThrow() })
        val detail = android.net.Uri.parse(await { out }.url)
        // Parsing the rewritten URL must give the tag_detail host, the same tag id and the whole
        // name Q&A.
        assertEquals(listOf("live_tag_detail", "h9", "Q&A"), listOf(detail.host, detail.getQueryParameter("tag_id"), detail.getQueryParameter("tag_name")))
    }

    @Test
    fun streamCheckRejectsMissingStreamsAndUnreachableHosts() {
        fun check(url: String): Boolean {
            var valid: Boolean? = null
            // The third callback argument is the check's verdict, captured and then awaited.
            UrlChecker.requestBoolean(url, DataLoader.Callback2 { _, _, ok -> valid = ok })
            return await { valid }
        }
        // The backend's base URL comes from the app.server.url system property, and paths are
        // appended to it directly.
        val server = System.getProperty("app.server.url")
        assertEquals(true, check(server + "mwg_live_svr/get_live_open_status"))
        assertEquals(false, check(server + "no/such/stream.flv"))
        // Port 1 on the loopback address stands in for a host that cannot be reached.
        assertEquals(false, check("http://127.0.0.1:1/stream.flv"))
    }
}
