/*
 * A ConstraintLayout that lets two optional handlers take touch gestures away from its children.
 * On each intercept check, the handler set through setInterceptHandler is asked first, and a true
 * answer intercepts without setting any state. Otherwise interceptHandler may claim the event;
 * that sets a flag, so the layout's own touch events go to its handleTouch. The flag resets on
 * every ACTION_DOWN.
 */
package com.tencent.wegame.livestream.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class MatchAwareConstraintLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface TouchInterceptHandler {
        fun shouldIntercept(event: MotionEvent?): Boolean
        fun handleTouch(event: MotionEvent?): Boolean
    }

    var interceptHandler: TouchInterceptHandler? = null

    /** Sees each gesture before the children do; returning true takes it from them. */
    interface InterceptHandler {
        fun onInterceptTouchEvent(ev: MotionEvent): Boolean
    }

    private var watcher: InterceptHandler? = null

    fun setInterceptHandler(handler: InterceptHandler?) {
        watcher = handler
    }
    private var isIntercepting = false

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        if (event?.actionMasked == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts unclaimed, so a claim never carries over from the previous
            // one.
            isIntercepting = false
        }
        // A claim here leaves isIntercepting false, so onTouchEvent hands these events to the
        // superclass.
        if (event != null && watcher?.onInterceptTouchEvent(event) == true) {
            return true
        }
        if (interceptHandler?.shouldIntercept(event) == true) {
            isIntercepting = true
            return true
        } else {
            return super.onInterceptTouchEvent(event)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // If handleTouch returns false, the event still goes to the superclass handling.
        if (isIntercepting && interceptHandler?.handleTouch(event) == true) {
            return true
        } else {
            return super.onTouchEvent(event)
        }
    }
}
