/*
 * An image view that zooms and pans by applying a matrix on top of the image's own fit. Every
 * touch event goes first to the pinch detector, then to the gesture detector. Pinch and double tap
 * go through zoomBy, which clamps the total scale to between 1 and 4. Scroll moves the matrix only
 * while zoomed. applyZoom puts a copy of the matrix on the view, or none at 1x.
 */
package com.tencent.wegame.photogallery

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * A gallery image that zooms: pinch to scale (1x to 4x), double tap to toggle 2x, drag to pan
 * while zoomed; a single tap goes to the listener.
 */
class ImageViewTouch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    interface SingleTapListener {
        fun onSingleTap()
    }

    private var singleTapListener: SingleTapListener? = null
    private val zoom = Matrix()
    /**
     * The total zoom now applied, kept in step with zoom so that zoomBy can turn a factor into a
     * clamped target.
     */
    private var scale = 1f

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on down lets the detector see the rest of the gesture, so taps, double
        // taps and scrolls are reported.
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            singleTapListener?.onSingleTap()
            // With no listener the tap is left unhandled, so onTouchEvent falls through to the
            // image view's own handling.
            return singleTapListener != null
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // At 1x the factor is 2, giving target 2. At 3x the factor is 1/3, giving target 1, so
            // the matrix resets and the tap zooms out fully.
            zoomBy(if (scale > 1f) 1f / scale else 2f, e.x, e.y)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            // At 1x a drag is not consumed, so it can fall through to super and, since the parent
            // is allowed to intercept, reach the pager as a swipe.
            if (scale <= 1f) return false
            zoom.postTranslate(-dx, -dy)
            applyZoom()
            return true
        }
    })

    private val pinch = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    fun setSingleTapListener(listener: SingleTapListener?) {
        singleTapListener = listener
    }

    private fun zoomBy(factor: Float, x: Float, y: Float) {
        // Example: at scale 3 a pinch factor of 2 gives 6, clamped to 4. The matrix is then scaled
        // by 4/3 about the focus point, so the total becomes exactly 4.
        val target = (scale * factor).coerceIn(1f, 4f)
        // Reaching 1 resets rather than scales, which also drops any pan offset left from the
        // zoomed state.
        if (target == 1f) zoom.reset() else zoom.postScale(target / scale, target / scale, x, y)
        scale = target
        applyZoom()
    }

    private fun applyZoom() {
        // The view gets a copy, so later edits to zoom only show after the next applyZoom. At 1x
        // no extra matrix is drawn.
        animationMatrix = if (scale == 1f) null else Matrix(zoom)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The pinch detector sees every event, including those the gesture detector consumes.
        pinch.onTouchEvent(event)
        val handled = gestures.onTouchEvent(event)
        // While zoomed, the pager behind must not take the drag.
        parent?.requestDisallowInterceptTouchEvent(scale > 1f)
        return handled || super.onTouchEvent(event)
    }
}
