/*
 * Loads the user search through its data source directly, with no page open, and checks what a
 * search word returns. search sets up the application context and cache, hands the source a page
 * context that answers only search_word, and blocks until the source's callback delivers a result.
 * The test reads each item's uid and hasMore from that result. Every call to search repeats the
 * setup.
 */
package com.tencent.privaza.im.contact

import app.cache.CacheConfig
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.im.contact.item.SearchUserDataSource
import com.tencent.privaza.im.contact.protocol.SearchUserInfo
import com.tencent.wegame.core.ContextHolder
import lib.common.list.adapter.core.DsContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Searching users, as the contacts' user search page loads it: by a part of a name, from the backend. */
@RunWith(StartApp.WithBackend::class)
class ContactSearchTest {
    private fun search(word: String): DataLoader.LoadResult {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.init(app)
        CacheConfig.init(app, File(app.cacheDir, "cacheData2"), 1024 * 1024, 1)
        // The page context answers only the key search_word; any other key gets null, cast to T.
        val page = object : DsContext {
            @Suppress("UNCHECKED_CAST")
            override fun <T> getData(key: String): T = mapOf("search_word" to word)[key] as T
        }
        var loaded: DataLoader.LoadResult? = null
        SearchUserDataSource().load(page, true, false, null, DataLoader.Callback2 { _, _, result -> loaded = result })
        // waitFor blocks until the callback has set loaded, so the non-null assertion on return
        // holds.
        StartApp.waitFor("answer searching $word") { loaded != null }
        return loaded!!
    }

    @Test
    fun aPartOfANameFindsTheUserAndNothingElse() {
        val found = search("tom")
        assertEquals(listOf("10002"), found.items.map { (it as SearchUserInfo).uid })
        assertFalse(found.hasMore)
        assertEquals(0, search("nobody").items.size)
    }
}
