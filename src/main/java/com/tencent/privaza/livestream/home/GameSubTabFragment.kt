/*
 * Extends the game tab with a second vertical list whose first entry is a hot-anchor header, wired
 * the same way as the parent's quick-return list. After the parent's own view setup, this list's
 * adapter is seeded with the fragment's arguments and params. It then listens for context,
 * item-change and pull-to-refresh events. Each later loadData passes its flags on to the header
 * controller.
 */
package com.tencent.privaza.livestream.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.privaza.livestream.IdRes
import com.tencent.privaza.livestream.LayoutIds
import com.tencent.privaza.livestream.home.item.HotAnchorTab
import lib.common.list.adapter.core.DsEventListener
import lib.common.list.adapter.core.DsAdapterBase

class GameSubTabFragment : GameTabFragment() {

    /**
     * Assigned in updateHeaderHeight, and loadData uses it, so loadData must not run before
     * onViewInflated.
     */
    private lateinit var liveFollowOrRecommendAnchorHeaderController: HotAnchorTab

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_live_auto_play_list_for_game_sub_tab
    }

    override fun onViewInflated(view: View?) {
        super.onViewInflated(view)

        // The parent's onViewInflated has already run its own private setup; this step builds the
        // separate list in normal_scroll_part_view.
        updateHeaderHeight(view)
    }

    private fun updateHeaderHeight(view: View?) {
        liveFollowOrRecommendAnchorHeaderController = HotAnchorTab()

        val recyclerView = view!!.findViewById<RecyclerView>(IdRes.normal_scroll_part_view)!!
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)

        // Argument entries are put first and params last, so params are the final put for any key
        // both carry.
        val feedAdapter = DsAdapterBase(recyclerView.context!!).apply {
            // 将arguments中的数据设置给adapter
            val arguments = this@GameSubTabFragment.arguments
            if (arguments != null) {
                arguments.keySet()?.forEach { key ->
                    this.putContextData(key, arguments.get(key))
                }
            }
            // 设置页面参数
            this.putContextData(this@GameSubTabFragment.params)
        }

        //外部事件响应
        val eventRegistry = feedAdapter.eventBus
        // Expects contextData to be a Map. Its values go into both the adapter and the fragment,
        // so item context and page context change together.
        eventRegistry.register("_evt_set_context_data", object : DsEventListener {
            override fun onEvent(sourceAdapterItem: Any?, eventType: String?, contextData: Any?) {
                @Suppress("UNCHECKED_CAST")
                val datas = contextData as Map<String, Any?>
                feedAdapter.putContextData(datas)
                this@GameSubTabFragment.setContextData(datas)
            }
        })
        eventRegistry.register("_evt_notify_item_changed", object : DsEventListener {
            override fun onEvent(sourceAdapterItem: Any?, eventType: String?, contextData: Any?) {
                val items = feedAdapter.items
                val indexOfSource = items.indexOf(sourceAdapterItem)
                // An event from an item no longer in the list gives -1 and is dropped; contextData
                // is passed as the change payload for a partial rebind.
                if (indexOfSource >= 0) {
                    feedAdapter.notifyItemChanged(indexOfSource, contextData)
                }
            }
        })
        eventRegistry.register("_evt_pull_down_to_refresh", object : DsEventListener {
            override fun onEvent(sourceAdapterItem: Any?, eventType: String?, contextData: Any?) {
                refresh()
            }
        })

        // 添加Header
        val empty = liveFollowOrRecommendAnchorHeaderController.createItem(this, adapter)
        feedAdapter.addHeaderItem(empty)

        recyclerView.adapter = feedAdapter
    }

    override fun loadData(isReset: Boolean, isLoadMore: Boolean) {
        super.loadData(isReset, isLoadMore)

        // The header controller loads after the base list, with the same reset and load-more
        // flags.
        liveFollowOrRecommendAnchorHeaderController.onLoad(isReset, isLoadMore)
    }
}
