/*
 * Draws a run of text as a tag. getSize reserves the text's width plus side padding, and draw
 * paints a rounded rectangle with the text on it. Both measure with the same paint, built from the
 * current Builder. Call setBuilder before the text is laid out, since the reserved width is read
 * then.
 */
package com.tencent.wegame.framework.moment.textaction

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/** Text on a rounded, coloured background (a tag), styled by its Builder. */
class RoundedBackgroundSpan : ReplacementSpan() {

    /**
     * Holds the tag's sizes in pixels and its colours; every value starts at 0, and a colour of 0
     * is fully transparent.
     */
    class Builder {
        var textSize = 0
            private set
        var textColor = 0
            private set
        var backgroundColor = 0
            private set
        var radius = 0
            private set
        var paddingTop = 0
            private set
        var paddingBottom = 0
            private set
        var paddingLeft = 0
            private set
        var paddingRight = 0
            private set

        fun setTextSize(value: Int) { textSize = value }
        fun setTextColor(value: Int) { textColor = value }
        fun setBackgroundColor(value: Int) { backgroundColor = value }
        fun setRadius(value: Int) { radius = value }
        fun setPaddingTop(value: Int) { paddingTop = value }
        fun setPaddingBottom(value: Int) { paddingBottom = value }
        fun setPaddingLeft(value: Int) { paddingLeft = value }
        fun setPaddingRight(value: Int) { paddingRight = value }
    }

    private var look = Builder()

    fun setBuilder(builder: Builder) {
        look = builder
    }

    /**
     * Copies the line's paint so the span never changes it; a textSize of 0 or less keeps the
     * line's size.
     */
    private fun textPaint(paint: Paint): Paint = Paint(paint).apply {
        if (look.textSize > 0) textSize = look.textSize.toFloat()
        color = look.textColor
    }

    /**
     * For text 40 px wide with 8 px left and right padding this reserves 56 px; fm is left as it
     * is, so vertical padding doesn't make the line taller.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val width = textPaint(paint).measureText(text ?: "", start, end)
        return (width + look.paddingLeft + look.paddingRight).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val textPaint = textPaint(paint)
        val width = textPaint.measureText(text ?: "", start, end) + look.paddingLeft + look.paddingRight
        val fm = textPaint.fontMetrics
        val rect = RectF(x, y + fm.ascent - look.paddingTop, x + width, y + fm.descent + look.paddingBottom)
        val background = Paint(paint).apply { color = look.backgroundColor }
        canvas.drawRoundRect(rect, look.radius.toFloat(), look.radius.toFloat(), background)
        canvas.drawText(text ?: "", start, end, x + look.paddingLeft, y.toFloat(), textPaint)
    }
}
