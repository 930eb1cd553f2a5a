/*
 * Hosts ListFragment on the default list set-up with PagedLoader as its bean source, then checks
 * paging. PagedLoader answers synchronously: a null cursor gives three rows, more to come and next
 * cursor "page2"; any other cursor gives two rows and no more. Each cursor it sees is recorded in
 * the companion list. The test reads the first page's count, triggers a load at the end with
 * setLoading, then checks the cursors, the appended count and that loading is switched off.
 */
package com.tencent.privaza.datasource

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.gta.free.cheats.mod.R
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.framework.dslist.WGDSList
import lib.common.list.adapter.core.DsContext
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A list page on the default set-up loads its first page, then the next one when pulled up at its end, until the loader has no more. */
@RunWith(RobolectricTestRunner::class)
class ListPagingTest {

    class Row(val text: String)

    /**
     * Handed to the config by class only, so the test never holds the instance and reads what it
     * saw through the companion list.
     */
    class PagedLoader : DataLoader {
        override fun load(context: DsContext, init: Boolean, more: Boolean, cursor: Any?, callback: DataLoader.Callback2<DataLoader.LoadResult>) {
            cursors.add(cursor)
            val result = DataLoader.LoadResult()
            if (cursor == null) {
                result.items = listOf(Row("a"), Row("b"), Row("c"))
                result.hasMore = true
                result.data = "page2"
            } else {
                result.items = listOf(Row("d"), Row("e"))
                result.hasMore = false
            }
            // Code 0 with an empty message, delivered before load returns, so one looper idle is
            // enough for the list to update.
            callback.onResult(0, "", result)
        }
    }

    companion object {
        val cursors = mutableListOf<Any?>()
    }

    @Test
    fun pagesAppendUntilTheLoaderHasNoMore() {
        // Row needs a registered factory before the adapter can make items for it; each row uses
        // Android's one-line list layout.
        DsRegistry.getInstance().register(Row::class.java, DsItemFactory { ctx, _ ->
            object : DsItem(ctx) {
                override fun getLayoutId() = android.R.layout.simple_list_item_1
            }
        })
        val fragment = ListFragment().apply {
            arguments = DataSourceConfig.Builder(WGDSList.getDefault()).setBeanSourceClazz(PagedLoader::class.java).build().toBundle()
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs posted work so the first page is in the adapter before it is counted.
        shadowOf(Looper.getMainLooper()).idle()

        val list = fragment.view!!.findViewById<BidiSwipeRefreshLayout>(R.id._refreshable_recycler_view_)
        // 3 is the first page only: a, b and c.
        assertEquals(3, (list as DataSourceView).recyclerView.adapter!!.itemCount)

        // Starts a load at the list's end, as a pull-up would; the result is applied on the main
        // looper.
        list.setLoading(true, true)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(null, "page2"), cursors)
        // 3 first-page rows plus 2 from page two give 5.
        assertEquals(5, list.recyclerView.adapter!!.itemCount)
        // hasMore false on the second page turns further loading off.
        assertFalse(list.isLoadEnabled)
    }
}
