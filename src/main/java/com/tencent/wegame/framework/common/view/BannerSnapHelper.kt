/*
 * Extends LinearSnapHelper. For a leading gravity, it measures how far each child's decorated
 * start lies from the list's padded start, snaps to the nearest child, and scrolls by that
 * distance along the list's axis.
 */
package com.tencent.wegame.framework.common.view

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a banner list so that an item's edge lies on the list's edge the gravity names (START/TOP
 * the leading edge, else its centre, as LinearSnapHelper does).
 */
class BannerSnapHelper(private val gravity: Int) : LinearSnapHelper() {

    /**
     * Picks the helper for the layout manager's scroll axis, so the same code serves vertical and
     * horizontal lists.
     */
    private fun helper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
        if (layoutManager.canScrollVertically()) OrientationHelper.createVerticalHelper(layoutManager)
        else OrientationHelper.createHorizontalHelper(layoutManager)

    /**
     * LEFT is treated as leading, the same as START.
     */
    private val leading: Boolean
        get() = gravity == Gravity.TOP || gravity == Gravity.START || gravity == Gravity.LEFT

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        if (!leading) return super.calculateDistanceToFinalSnap(layoutManager, targetView)
        // A positive distance means the item starts past the padded edge, so the list scrolls
        // forward to bring it in line.
        val distance = helper(layoutManager).getDecoratedStart(targetView) - helper(layoutManager).startAfterPadding
        return if (layoutManager.canScrollVertically()) intArrayOf(0, distance) else intArrayOf(distance, 0)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (!leading) return super.findSnapView(layoutManager)
        val helper = helper(layoutManager)
        var closest: View? = null
        var best = Int.MAX_VALUE
        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            val d = Math.abs(helper.getDecoratedStart(child) - helper.startAfterPadding)
            // The strict less-than keeps the earlier child on a tie.
            if (d < best) {
                best = d
                closest = child
            }
        }
        // Null when the layout manager has no children.
        return closest
    }
}
