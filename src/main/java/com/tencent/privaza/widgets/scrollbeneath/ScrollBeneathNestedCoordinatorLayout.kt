/*
 * A NestedCoordinatorLayout that asks a ScrollBeneathDelegate first about touch interception and
 * touch events, and lets it locate its scrollable view after inflation. Each override returns the
 * delegate's answer when it is non-null. Otherwise, or when functionDisabled is true, it defers to
 * NestedCoordinatorLayout's own method.
 */
package com.tencent.privaza.widgets.scrollbeneath

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.tencent.privaza.widgets.nestedscroll.NestedCoordinatorLayout
import com.tencent.wegame.widgets.scrollbeneath.ScrollBeneathDelegate

class ScrollBeneathNestedCoordinatorLayout : NestedCoordinatorLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Assigned in this constructor, which the one-argument constructor also calls, so the val
        // is set on every path.
        delegate = ScrollBeneathDelegate(context, attrs, this)
    }

    private val delegate: ScrollBeneathDelegate

    /** 为 true 时触摸事件不再交给 delegate 处理 */
    var functionDisabled = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Because this runs only once, toggling functionDisabled later does not re-run the lookup.
        if (!functionDisabled) {
            delegate.findScrollableView()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (!functionDisabled) {
            val result = delegate.interceptTouchEvent(ev)
            if (result != null) {
                return result
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!functionDisabled) {
            val result = delegate.dispatchToScrollable(event)
            // Both true and false from the delegate are final; only null reaches the parent class.
            if (result != null) {
                return result
            }
        }
        return super.onTouchEvent(event)
    }
}
