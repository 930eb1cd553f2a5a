/*
 * Calls MemberListLoader directly and reads the page its callback hands back. Each test goes
 * through load, which pumps the main looper until that callback fires. The second test first joins
 * the signed-in guest to org 501 with postJoinOrg, then expects that guest listed last.
 */
package com.tencent.privaza.moment.community

import android.os.Looper
import app.cache.CacheConfig
import app.log2.Logger
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.moment.community.protocol.MemberBean
import com.tencent.privaza.moment.community.protocol.MemberGroupBean
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.im.union.postJoinOrg
import lib.common.list.adapter.core.DsContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A community's member sheet pages its members from the backend: admins first under their header, no one twice, a new member too. */
@RunWith(StartApp.WithBackend::class)
class MemberListLoaderTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ContextHolder.init(app)
        // Before each test the HTTP cache is set up in the app's cache directory with a 1 MiB
        // size, ahead of any loader request.
        CacheConfig.init(app, File(app.cacheDir, "http"), 1024 * 1024, 1)
    }

    private fun load(loader: MemberListLoader, refresh: Boolean, cursor: Any?): DataLoader.LoadResult? {
        var done = false
        var result: DataLoader.LoadResult? = null
        // The context answers only org_id, with 501; any other key yields null.
        val context = object : DsContext {
            @Suppress("UNCHECKED_CAST")
            override fun <T> getData(key: String): T = (if (key == "org_id") "501" else null) as T
        }
        loader.load(context, refresh, !refresh, cursor, DataLoader.Callback2 { _, _, r -> result = r; done = true })
        // Idling the looper delivers posted callbacks, and the 20 ms sleeps let background work
        // finish; after 60 s without the callback the result stays null.
        val end = System.currentTimeMillis() + 60_000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result
    }

    @Test
    fun firstPageListsAdminsThenTheOtherMembersOnce() {
        val page = load(MemberListLoader(), true, null)
        assertNotNull(page)
        val items = page!!.items
        // Tomas the admin is at 1, a MemberGroupBean at 2 and Mira at 3, and hasMore is false, so
        // one page holds them all.
        assertEquals(4, items.size)
        assertEquals("Tomas", (items[1] as MemberBean).name)
        assertEquals(true, (items[1] as MemberBean).is_admin)
        assertEquals(true, items[2] is MemberGroupBean)
        assertEquals("Mira", (items[3] as MemberBean).name)
        assertFalse(page.hasMore)
    }

    @Test
    fun aGuestWhoHasJustSignedInIsListedAfterJoiningTheUnion() {
        StartApp.signInAsGuest()
        val uid = CoreContext.getWGAuthManager().userId
        var joined: Int? = null
        postJoinOrg(Logger("test", "join"), "501", DataLoader.Callback2 { code, _, _ -> joined = code })
        StartApp.waitFor("the union joined") { joined == 0 }
        val items = load(MemberListLoader(), true, null)!!.items
        // The joined guest appears under the name User plus their user id, after the two seeded
        // members.
        assertEquals(listOf("Tomas", "Mira", "User$uid"), items.filterIsInstance<MemberBean>().map { it.name })
    }
}
