/*
 * Adds vertical gaps between grid cells in a RecyclerView. Every item gets the spacing above it,
 * and only items in the last row also get it below.
 */
package com.tencent.privaza.face.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, includeEdge: Boolean) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = spacing

        val position = parent.getChildAdapterPosition(view) // item position
        var rowCount = 0
        parent.adapter?.let { adapter ->
            if (adapter.itemCount > 0) {
                // Index of the last row. For example, 10 items with spanCount 4 give (10 - 1) / 4
                // = 2, so positions 8 and 9 (8 / 4 = 9 / 4 = 2) get bottom spacing. spanCount must
                // be non-zero.
                rowCount = (adapter.itemCount - 1) / spanCount
            }
        }

        if (position / spanCount == rowCount) {
            outRect.bottom = spacing
        }
    }
}
