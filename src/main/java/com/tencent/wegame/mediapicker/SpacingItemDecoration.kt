/*
 * Spaces grid items by setting each child's own padding rather than the offset rect. Only the
 * first row gets top spacing and only the first column gets left spacing.
 */
package com.tencent.wegame.mediapicker

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spanCount: Int, private var spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (spanCount <= 0) {
            return
        }
        val lp: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams
        val position: Int = parent.getChildAdapterPosition(view)
        // This is the row index. With spanCount 3, position 4 is in row 1 and column 1, so it gets
        // no top or left padding.
        val spanIndex = position / spanCount
        val pT = if (spanIndex == 0) spacing else 0
        view.setPadding(if (position % spanCount == 0) spacing else 0, pT, spacing, spacing)
    }
}
