package com.tencent.wegame.autoplay

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gta.free.cheats.mod.R
import lib.common.list.adapter.core.DsAdapterBase

/**
 * Auto-play over a list: when the list comes to rest or lays out new rows, the first item that plays by itself and shows at least
 * half of its height plays; the one playing stops when it scrolls out of view. A row's item is the one its view
 * holds under list_autoplay (a moment row's video section, a short video), else the adapter item itself; each
 * row's item gets the controller as the row comes into the list, so its start button plays through it.
 */
class AutoPlayRecyclerViewController(
        private val recyclerView: RecyclerView,
        private val adapter: RecyclerView.Adapter<*>,
        strategy: AutoPlayStrategy
) : AutoPlayBaseController(strategy) {

    init {
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                val item = itemOf(view) ?: return
                item.setAutoPlayController(this@AutoPlayRecyclerViewController)
                item.attachAutoPlayController(this@AutoPlayRecyclerViewController)
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) autoPlay()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // (0, 0): a layout brought other rows into view (the list's first page came) while it rests
                if (dx == 0 && dy == 0 && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) recyclerView.post { autoPlay() }
                val item = playing ?: return
                if (findVisible().none { it.first === item }) reset()
            }
        })
    }

    private fun itemOf(child: View): AutoPlayItem? {
        (child.getTag(R.id.list_autoplay) as? AutoPlayItem)?.let { return it }
        val dsAdapter = adapter as? DsAdapterBase ?: return null
        val position = recyclerView.getChildAdapterPosition(child)
        if (position == RecyclerView.NO_POSITION || position >= dsAdapter.itemCount) return null
        return dsAdapter.getItem(position) as? AutoPlayItem
    }

    private fun findVisible(): List<Pair<AutoPlayItem, View>> {
        val visible = mutableListOf<Pair<AutoPlayItem, View>>()
        val rect = Rect()
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val item = itemOf(child) ?: continue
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
