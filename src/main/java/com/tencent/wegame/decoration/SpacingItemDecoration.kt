/*
 * Puts a fixed gap between RecyclerView items by offsetting every item after adapter position 0,
 * on one side chosen by orientation and reverse.
 */
package com.tencent.wegame.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Item间距修饰器
 * Item之间往哪个方向加间距
 * 间距距离
 * 是否反方向（横向是否从右往左，纵向是否从底往上）
 */
class SpacingItemDecoration(
    private val orientation: Int,
    private val spacing: Int,
    private val reverse: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // Example: vertical, not reversed, spacing 8 gives position 0 a top of 0 and position 3 a
        // top of 8. A position of -1 also gets 0, and any other orientation adds nothing.
        if (orientation == RecyclerView.HORIZONTAL) {
            if (reverse) {
                outRect.right = if (position > 0) spacing else 0
            } else {
                outRect.left = if (position > 0) spacing else 0
            }
        } else if (orientation == RecyclerView.VERTICAL) {
            if (reverse) {
                outRect.bottom = if (position > 0) spacing else 0
            } else {
                outRect.top = if (position > 0) spacing else 0
            }
        }
    }

}
