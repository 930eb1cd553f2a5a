/*
 * Draws a grey full ring and, over it, a coloured arc sweeping current out of max; each setter
 * only stores its value and invalidates.
 */
package com.tencent.wegame.framework.resource.loading

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring that fills clockwise from the top as current goes from 0 to max (the progress dialog's circle). */
class CircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var max = 100
    private var current = 0
    /**
     * This is 4 dp in pixels; the ring is inset by it so its stroke stays inside the view.
     */
    private val stroke = 4 * resources.displayMetrics.density
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = stroke; color = Color.LTGRAY }
    private val bar = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = stroke; color = Color.rgb(0, 150, 136) }
    private val bounds = RectF()

    fun setMax(max: Int) {
        this.max = max
        invalidate()
    }

    fun setCurrent(current: Int) {
        this.current = current
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val size = minOf(width, height).toFloat()
        bounds.set(stroke, stroke, size - stroke, size - stroke)
        canvas.drawOval(bounds, track)
        if (max > 0) {
            // The arc starts at -90°, the top. current is clamped to 0..max, so 25 of 100 sweeps
            // 90°, and a max of 0 or less draws the track alone.
            canvas.drawArc(bounds, -90f, 360f * current.coerceIn(0, max) / max, false, bar)
        }
    }
}
