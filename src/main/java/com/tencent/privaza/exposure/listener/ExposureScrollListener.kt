/*
 * Measures how long list items that implement VisibleDurationListener stay on screen, sampling
 * only while the RecyclerView is idle. Each sample reads the visible range in updateVisibleRange,
 * and reportExposure then walks that range, carrying forward the entry times of items still shown
 * and stamping the ones that just appeared. Items that were tracked but are no longer in range get
 * their elapsed time reported. The two time maps swap roles after every pass, and flush ends
 * tracking for all items.
 */
package com.tencent.privaza.exposure.listener

import android.os.SystemClock
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import lib.common.list.adapter.core.DsAdapterBase

/**
 * 监听列表空闲时 item 的可视时长
 */
class ExposureScrollListener(
    private val dataSource: DsAdapterBase?
) : RecyclerView.OnScrollListener(), ExposureFlusher {
    /**
     * Last state seen, so the move into idle can be told apart from idle repeating.
     */
    private var scrollState = 0
    private var visibleStart = 0
    private var visibleEnd = 0
    /**
     * Position to the elapsedRealtime at which the item entered view; nextEnterTimes builds the
     * next pass's copy.
     */
    private var enterTimes = HashMap<Int, Long>()
    private var nextEnterTimes = HashMap<Int, Long>()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        Log.d(TAG, "newState=$newState")
        // Reports only on the move from dragging or settling to idle, so a repeated idle state
        // never reports twice.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            updateVisibleRange(recyclerView)
            reportExposure()
        }
        scrollState = newState
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        Log.d(TAG, "dx=$dx;status=$scrollState")
        // Scroll offsets that arrive while already idle, such as after a layout pass, are sampled
        // at once.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            updateVisibleRange(recyclerView)
            reportExposure()
        }
    }

    private fun updateVisibleRange(view: RecyclerView) {
        val layoutManager = view.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstPosition = layoutManager.findFirstVisibleItemPosition()
            val lastPosition = layoutManager.findLastVisibleItemPosition()
            // Zero marks the bound as unset, so after each reset the range comes fresh from this
            // one layout reading.
            if (firstPosition >= 0 && (visibleStart == 0 || firstPosition < visibleStart)) {
                visibleStart = firstPosition
            }
            if (lastPosition >= 0 && (visibleEnd == 0 || lastPosition > visibleEnd)) {
                visibleEnd = lastPosition
            }
            Log.d(TAG, "firstPosition=${firstPosition}；lastPosition=${lastPosition}")
        }
    }

    private fun reportExposure() {
        for (position in visibleStart..visibleEnd) {
            // A null dataSource counts as zero items, so nothing is tracked.
            if (position < (dataSource?.itemCount ?: 0)) {
                // 开启了可视曝光的feeds
                if (dataSource?.getItem(position) is VisibleDurationListener) {
                    Log.d(TAG, "FeedsVisibleInterface position=${position}")
                    // If item 3 entered at 1000 and is still shown, 1000 is carried forward, so
                    // its duration runs from its first entry.
                    if (!enterTimes.containsKey(position)) {
                        // 进入可视区域，记录位置和时间戳
                        nextEnterTimes[position] = SystemClock.elapsedRealtime()
                    } else {
                        // 还在可视区域，保留位置和时间戳
                        nextEnterTimes[position] = enterTimes[position]!!
                    }
                }
            }
        }

        // 解决离开可视区域的feeds，并 清空
        visibleStart = 0
        // Resetting both bounds to zero lets the next updateVisibleRange set them from scratch.
        visibleEnd = 0
        enterTimes.keys.forEach { visiblePositionOld ->
            Log.d(TAG, "visiblePositionOld position=${visiblePositionOld}")
            // An item seen last pass but not this one has left view: entered at 1000 and now at
            // 5000, it reports 4000. Positions now past itemCount are dropped without a report.
            if (visiblePositionOld < (dataSource?.itemCount ?: 0) && !nextEnterTimes.containsKey(visiblePositionOld)) {
                Log.d(TAG, "visibleFeeds position=${visiblePositionOld};time=${SystemClock.elapsedRealtime() - enterTimes[visiblePositionOld]!!}")
                val visibleFeeds = dataSource?.getItem(visiblePositionOld)
                if (visibleFeeds is VisibleDurationListener) {
                    visibleFeeds.onVisibleDuration(visiblePositionOld, SystemClock.elapsedRealtime() - enterTimes[visiblePositionOld]!!)
                }
            }
        }
        // Swap: this pass's entries become the baseline for the next one.
        enterTimes.clear()
        enterTimes.putAll(nextEnterTimes)
        nextEnterTimes.clear()

    }

    /**
     * The list is leaving the screen: every item still visible is reported as gone, and none
     * enters.
     */
    override fun flush() {
        // visibleStart is zero here, and the range 0..-1 is empty, so nothing carries over and
        // every tracked item is reported as gone.
        visibleEnd = -1
        reportExposure()
    }

    companion object {
        private val TAG = "ListIdleVisibleListener"
    }
}
