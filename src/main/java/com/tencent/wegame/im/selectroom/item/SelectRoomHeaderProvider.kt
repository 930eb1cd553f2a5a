/*
 * Plugs the room-selection header into the list and shows or hides it after each load. createItem
 * keeps the header it creates. onDataLoaded then collapses that header for the "empty" message and
 * expands it for any other result, then rebinds it.
 */
package com.tencent.wegame.im.selectroom.item

import lib.common.list.adapter.core.DsContext
import lib.common.list.adapter.core.DsItem
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.datasource.ListFragment
import com.tencent.privaza.datasource.ListPluginAdapter
import com.tencent.privaza.datasource.notifyDataSetChanged

class SelectRoomHeaderProvider : ListPluginAdapter() {
    private var headerItem: SelectRoomHeaderItem? = null

    override fun createItem(
            fragment: ListFragment,
            ctx: DsContext
    ): DsItem {
        // Each call replaces the stored header, so later loads toggle only the most recently
        // created item. Before any item exists, the ?. calls do nothing.
        headerItem = SelectRoomHeaderItem(fragment.context!!)
        return headerItem as SelectRoomHeaderItem
    }

    override fun onDataLoaded(
            isRefresh: Boolean,
            isLoadMore: Boolean,
            code: Int,
            message: String?,
            result: DataLoader.LoadResult?
    ) {
        // Failures, load-more pages and null messages all take the expand branch; only "empty"
        // collapses the header.
        if (message == "empty") {
            headerItem?.setExpanded(false)
            headerItem?.notifyDataSetChanged()
        } else {
            headerItem?.setExpanded(true)
            headerItem?.notifyDataSetChanged()
        }
    }
}
