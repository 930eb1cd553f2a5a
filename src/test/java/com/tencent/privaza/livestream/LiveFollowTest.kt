/*
 * Loads the recommend tab's anchor list through its fetcher and follows or unfollows an anchor
 * through AttentionProtocol, checking the list after each change. startApp sets up the context,
 * the cache and a session service before each test. recommended and follow each start one
 * asynchronous call and block in await until its callback fills a value. The test runs these calls
 * in order, so each list load sees the follow made before it.
 */
package com.tencent.privaza.livestream

import app.service.ServiceManager
import com.tencent.wegamex.service.business.SessionServiceProtocol
import java.lang.reflect.Proxy
import app.cache.CacheConfig
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.livestream.protocol.AttentionProtocol
import com.tencent.privaza.livestream.protocol.LiveAnchorListFetcher
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.protocol.LiveRecommendAnchorBean
import lib.common.list.adapter.core.DsContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.io.File

/** My follows: the recommend tab's anchors (those not followed, on air first), and following one from a list cell. */
@RunWith(StartApp.WithBackend::class)
class LiveFollowTest {
    @Before
    fun startApp() {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.init(app)
        CacheConfig.init(app, File(app.cacheDir, "cacheData2"), 1024 * 1024, 1)
        // a guest's session, as the start's login module registers it
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionServiceProtocol::class.java)) { _, method, _ ->
            if (method.name == "getUserId") "10003" else if (method.returnType == Int::class.javaPrimitiveType) 0 else null
        } as SessionServiceProtocol
        // Registered before any load, so the code under test gets this proxy as its session
        // service. getUserId gives 10003, methods returning a primitive int give 0, and every
        // other method gives null.
        ServiceManager.getInstance().registerService(SessionServiceProtocol::class.java, session)
    }

    /**
     * Polls done through waitFor and keeps the first non-null value, so done is not called again
     * to fetch it. A null from done means keep waiting.
     */
    private fun <T> await(done: () -> T?): T {
        var value: T? = null
        StartApp.waitFor("the answer") { done()?.also { value = it } != null }
        return value!!
    }

    private fun recommended(): List<String> {
        var loaded: DataLoader.LoadResult? = null
        // The context answers only the tab fragment name key, with RecommendAttentionFragment;
        // other keys get null.
        LiveAnchorListFetcher().load(object : DsContext {
            @Suppress("UNCHECKED_CAST")
            override fun <T> getData(key: String): T? = (if (key == Property.tab_fragment_name.name) "RecommendAttentionFragment" else null) as T?
        }, true, true, null, DataLoader.Callback2 { code, _, result -> assertEquals(0, code); loaded = result })
        // The cast of the list is unchecked, so an item of another type fails in map, not here.
        @Suppress("UNCHECKED_CAST")
        return (await { loaded }.items as List<LiveRecommendAnchorBean>).map { it.anchorName }
    }

    private fun follow(liveId: Long, follow: Boolean): Boolean {
        var answer: Boolean? = null
        // answer becomes true only for code 0 and a result of exactly true. Any other outcome,
        // null included, sets false, so await still returns.
        AttentionProtocol.setFollow("test", liveId, follow, DataLoader.Callback2 { code, _, ok -> answer = code == 0 && ok == true })
        return await { answer }
    }

    @Test
    fun followingAnAnchorTakesItOffTheRecommendationsAndUnfollowingPutsItBack() {
        // Before any follow, both anchors are recommended, Night Anchor first.
        assertEquals(listOf("Night Anchor", "Match Caster"), recommended())

        assertTrue(follow(3001, true))
        assertEquals(listOf("Match Caster"), recommended())

        // Unfollowing brings Night Anchor back in its former place, ahead of Match Caster.
        assertTrue(follow(3001, false))
        assertEquals(listOf("Night Anchor", "Match Caster"), recommended())
    }
}
