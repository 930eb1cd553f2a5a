/*
 * Forwards touches to the fragment's anchor view when that view is drawn with a non-identity
 * transform. shouldIntercept claims an event only when such a view exists and the screen touch
 * point lies in its global visible rect. handleTouch then maps the screen point through the
 * inverse of the view matrix and dispatches a copied event at that location. It returns whether
 * the view handled it. The arrays, matrix and rect are scratch buffers reused on every call.
 */
package com.tencent.privaza.livestream.home

import android.graphics.Matrix
import android.graphics.Rect
import android.view.MotionEvent
import com.tencent.wegame.livestream.home.view.MatchAwareConstraintLayout
import com.tencent.wegame.livestream.home.MatchGameFragment

/**
 * 触摸拦截处理器
 */
class RootViewTouchHandler(private val fragment: MatchGameFragment) : MatchAwareConstraintLayout.TouchInterceptHandler {

    private val localPoint = floatArrayOf(0f, 0f)

    private val offset = floatArrayOf(0f, 0f)

    private val rawTouchPoint = floatArrayOf(0f, 0f)

    private val inversePoint = floatArrayOf(0f, 0f)

    private val inverseMatrix = Matrix()

    private val visibleRect = Rect()

    override fun handleTouch(event: MotionEvent?): Boolean {
        // Returns false when no anchor view is available; a null event then throws on the next
        // line.
        val view = fragment.anchorViewRef?.get() ?: return false
        event!!

        val matrix = view.matrix

        // offset is where the matrix sends the origin, i.e. its translation. Example: a pure 2x
        // scale gives offset (0,0), so raw (100,60) maps back to (50,30).
        matrix.mapPoints(offset, localPoint)
        rawTouchPoint[0] = event.rawX + offset[0]
        rawTouchPoint[1] = event.rawY + offset[1]

        matrix.invert(inverseMatrix)
        inverseMatrix.mapPoints(inversePoint, rawTouchPoint)
        // The copy is relocated and recycled, so the caller's event stays unchanged.
        val touchEvent = MotionEvent.obtain(event)
        touchEvent.setLocation(inversePoint[0], inversePoint[1])

        val handled = view.dispatchTouchEvent(touchEvent)

        fragment.logger.d("[rootViewInterceptHandler] [onTouchEvent] handled=$handled,"
                + " action=${MotionEvent.actionToString(event.actionMasked)}, touchPosOnScreen=(${event.rawX}, ${event.rawY}),"
                + " invTouchPos=(${inversePoint[0]}, ${inversePoint[1]})")

        touchEvent.recycle()

        return handled
    }

    override fun shouldIntercept(event: MotionEvent?): Boolean {
        val view = fragment.anchorViewRef?.get() ?: return false
        // An untransformed view receives touches normally, so the handler never intercepts for it.
        if (view.matrix.isIdentity) {
            return false
        }
        event!!

        view.getGlobalVisibleRect(visibleRect)
        // Raw coordinates are truncated to ints before the containment test.
        val shouldIntercept = visibleRect.contains(event.rawX.toInt(), event.rawY.toInt())

        fragment.logger.d("[rootViewInterceptHandler] [onInterceptTouchEvent] intercepted=$shouldIntercept,"
                + " action=${MotionEvent.actionToString(event.actionMasked)}, globalVisibleRect=${visibleRect},"
                + " touchPosOnScreen=(${event.rawX.toInt()}, ${event.rawY.toInt()})")
        return shouldIntercept
    }

}
