/*
 * Turns RecyclerView scroll events into a vertical offset capped at ThemeManager.offsetRange and
 * posts it on the "MomentScrollPositionChange" topic. The offset is measured from the top of the
 * first two items, whose heights are cached the first time each becomes the first visible item.
 * Once the capped value has been posted, posting stops until the list scrolls back into those two
 * items or reset is called.
 */
package com.tencent.privaza.moment.background

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.privaza.i.EventBus

class ScrollPositionListener : RecyclerView.OnScrollListener() {

    private var layoutManager: LinearLayoutManager? = null

    /**
     * Set after the capped value is posted, so scrolling further past the range posts nothing
     * more.
     */
    private var scrollDone = false

    /**
     * Holds only the heights of items 0 and 1, so the offset can still be summed when item 0 is
     * off screen.
     */
    private val itemHeights = mutableMapOf<Int, Int>()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (this.layoutManager == null) {
            layoutManager = recyclerView.layoutManager as LinearLayoutManager
        }

        val layoutManager = this.layoutManager!!
        val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
        if (firstItemPosition == RecyclerView.NO_POSITION) {
            return
        }

        val firstVisibleItem = layoutManager.findViewByPosition(firstItemPosition)
        if (!itemHeights.containsKey(firstItemPosition) && firstItemPosition < 2) {
            itemHeights[firstItemPosition] = firstVisibleItem!!.height
        }

        val scrollDistance: Int
        // Inside the first two items the done flag is cleared, so the offset is posted again while
        // scrolling back up.
        when (firstItemPosition) {
            0 -> {
                scrollDistance = -firstVisibleItem!!.top
                scrollDone = false
            }
            1 -> {
                var heightSum = 0
                for (position in 0 until firstItemPosition) {
                    heightSum += itemHeights[position] ?: 0
                }
                // Example: item 0 cached at 300 px and item 1's top at -40 gives 340.
                scrollDistance = heightSum - firstVisibleItem!!.top
                scrollDone = false
            }
            else -> {
                // Any deeper position counts as fully scrolled.
                scrollDistance = ThemeManager.offsetRange
            }
        }
        if (!scrollDone) {
            val offset = if (scrollDistance > ThemeManager.offsetRange)
                ThemeManager.offsetRange else scrollDistance
            EventBus.getInstance().post("MomentScrollPositionChange", offset)

            if (offset == ThemeManager.offsetRange) {
                scrollDone = true
            }
        }
    }

    /**
     * Clears the done flag and reruns the calculation with zero deltas, so the current offset is
     * posted again; the view must not be null.
     */
    fun reset(recyclerView: RecyclerView?) {
        scrollDone = false
        onScrolled(recyclerView!!, 0, 0)
    }

}
