/*
 * Frame layout that logs layout, measure and touch dispatch while the shared debug flag is on, and
 * lets a pluggable handler take over a touch gesture. onInterceptTouchEvent asks the handler
 * whether to steal the gesture and records the answer in intercepted. onTouchEvent then offers
 * each following event to the handler first.
 */
package com.tencent.privaza.gametopic.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.widget.FrameLayout
import com.tencent.wegame.widgets.nestedscroll.NestedScrollTracer

class DebugFrameLayout : FrameLayout {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    val debugHelper =
        NestedScrollTracer(this, "gmtopic")

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (debugEnabled)
            // Logging a new exception's stack trace shows which call path triggered this pass.
            Log.v("nib-test", "onLayout ${Log.getStackTraceString(IllegalStateException())}")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (debugEnabled)
            Log.v("nib-test", "onMeasure ${Log.getStackTraceString(IllegalStateException())}")
    }

    companion object {
        /**
         * Held in the companion, so one switch covers every instance; it starts on.
         */
        private var debugEnabled = true
        fun setDebugEnabled(enabled: Boolean) {
            debugEnabled = enabled
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (debugEnabled) {
            Log.v("nib-test", "[dispatchTouchEvent] ev=$ev")
            val r = super.dispatchTouchEvent(ev)
            debugHelper.logTouchEvent(ev!!)
            r
        } else super.dispatchTouchEvent(ev)
    }

    // ACTION_DOWN时重置；interceptHandler拦截后，后续触摸事件先交由它处理
    private var intercepted = false
    /**
     * When null, the layout never intercepts and touches behave as in a plain FrameLayout.
     */
    var interceptHandler: InterceptHandler? = null

    interface InterceptHandler {
        fun shouldIntercept(ev: MotionEvent?): Boolean
        fun handleTouchEvent(ev: MotionEvent?): Boolean
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Reset on each new gesture so an earlier takeover does not carry into it.
        if (ev != null && ev.actionMasked == MotionEvent.ACTION_DOWN) intercepted = false
        val shouldIntercept = interceptHandler?.shouldIntercept(ev) == true
        if (shouldIntercept) {
            intercepted = true
            // Returning true diverts the rest of the gesture from the children to this view's
            // onTouchEvent.
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (intercepted) {
            // If the handler declines the event, it still falls through to the default handling.
            if (interceptHandler?.handleTouchEvent(ev) == true) return true
        }
        return super.onTouchEvent(ev)
    }


}
