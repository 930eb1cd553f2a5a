package com.tencent.wegame.autoplay

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import lib.common.list.adapter.core.DsAdapterBase

/**
 * Auto-play over a list: when the list comes to rest, the first item that plays by itself and shows at least
 * half of its height plays; the one playing stops when it scrolls out of view.
 */
class AutoPlayRecyclerViewController(
        private val recyclerView: RecyclerView,
        private val adapter: RecyclerView.Adapter<*>,
        strategy: AutoPlayStrategy
) : AutoPlayBaseController(strategy) {

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) autoPlay()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val item = playing ?: return
                if (findVisible().none { it.first === item }) reset()
            }
        })
    }

    private fun findVisible(): List<Pair<AutoPlayItem, View>> {
        val dsAdapter = adapter as? DsAdapterBase ?: return emptyList()
        val visible = mutableListOf<Pair<AutoPlayItem, View>>()
        val rect = Rect()
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val position = recyclerView.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= dsAdapter.itemCount) continue
            val item = dsAdapter.getItem(position) as? AutoPlayItem ?: continue
            if (child.getLocalVisibleRect(rect) && rect.height() * 2 >= child.height) {
                visible.add(item to child)
            }
        }
        return visible
    }

    override fun autoPlay() {
        if (!enabled) return
        val first = findVisible().firstOrNull() ?: return
        play(first.first, first.second)
    }
}
