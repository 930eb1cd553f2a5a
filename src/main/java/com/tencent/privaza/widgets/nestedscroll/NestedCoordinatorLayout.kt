/*
 * Each of the layout's nested-parent callbacks, fired by a scrolling child, first does
 * CoordinatorLayout's own handling, then sends the same scroll to the ancestor through
 * childHelper. Pre-scroll is the exception: the ancestor is asked before the behaviours. The
 * NestedScrollingChild2 methods at the bottom are thin wrappers over that helper, so the helper
 * holds the ancestor for each scroll type. For each type, a start must come before a stop.
 */
package com.tencent.privaza.widgets.nestedscroll

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild2
import androidx.core.view.NestedScrollingChildHelper

/**
 * A CoordinatorLayout that is itself a nested-scrolling child: a scroll its children start is offered to the
 * nested-scrolling parent above it first, and what is left over goes on up after the layout's own behaviours.
 */
open class NestedCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), NestedScrollingChild2 {

    /**
     * Enabled here because the helper's start and dispatch calls do nothing while nested scrolling
     * is disabled.
     */
    private val childHelper = NestedScrollingChildHelper(this).apply { isNestedScrollingEnabled = true }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // The ancestor is asked on every start and before the behaviours. Returning true when
        // either accepts keeps the child's scroll coming here even if only the ancestor wants it.
        val parentAccepts = startNestedScroll(axes, type)
        return super.onStartNestedScroll(child, target, axes, type) || parentAccepts
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        val parentConsumed = IntArray(2)
        // Example: dy = 30 and the ancestor takes 10, so the behaviours are offered 20; if they
        // take 15, consumed[1] becomes 25 and the child scrolls the last 5.
        dispatchNestedPreScroll(dx, dy, parentConsumed, null, type)
        val ownConsumed = IntArray(2)
        super.onNestedPreScroll(target, dx - parentConsumed[0], dy - parentConsumed[1], ownConsumed, type)
        // The caller's consumed array must carry both shares, or the child would scroll by what
        // the ancestor already took.
        consumed[0] = parentConsumed[0] + ownConsumed[0]
        consumed[1] = parentConsumed[1] + ownConsumed[1]
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        // The ancestor gets the same consumed and unconsumed values the child reported; whatever
        // the behaviours did in super is not taken off them.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        // Stopping after super ends the ancestor's scroll of this type in the helper, matching the
        // start made in onStartNestedScroll.
        stopNestedScroll(type)
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean = childHelper.startNestedScroll(axes, type)

    override fun stopNestedScroll(type: Int) = childHelper.stopNestedScroll(type)

    override fun hasNestedScrollingParent(type: Int): Boolean = childHelper.hasNestedScrollingParent(type)

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int): Boolean =
        childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean =
        childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
}
