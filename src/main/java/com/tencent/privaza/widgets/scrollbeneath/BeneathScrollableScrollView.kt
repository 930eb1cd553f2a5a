/*
 * A ScrollView that reports, through canScrollUp, whether its most recent dispatchTouchEvent call
 * consumed the event, rather than checking its scroll offset. onActionDown resets that record to
 * false.
 */
package com.tencent.privaza.widgets.scrollbeneath

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import com.tencent.wegame.widgets.scrollbeneath.ScrollBeneathDelegate

class BeneathScrollableScrollView : ScrollView, ScrollBeneathDelegate.ScrollableView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** 记录最近一次 dispatchTouchEvent 是否消费了事件 */
    private var touchConsumed = false

    override fun canScrollUp(): Boolean {
        return touchConsumed
    }

    override fun onActionDown() {
        touchConsumed = false
    }

    /**
     * The recorded value is replaced on every dispatched event, so it always describes only the
     * latest one.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        touchConsumed = super.dispatchTouchEvent(ev)
        return touchConsumed
    }
}
