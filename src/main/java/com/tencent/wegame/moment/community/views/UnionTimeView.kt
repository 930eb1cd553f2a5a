/*
 * Draws a circular progress ring for minutes within an hour. It has a dark grey full-circle track,
 * a gradient arc starting at twelve o'clock, and a small dot at the arc's end. setCircle turns
 * minutes into a sweep of 6 degrees each and sets the dot size, and onDraw reads those two fields
 * on every draw. Until setCircle runs, the ring shows a 270 degree sweep with a zero-radius dot.
 * All geometry comes from the padding and clock-width dimensions, with coordinates offset by
 * padding.
 */
package com.tencent.wegame.moment.community.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class UnionTimeView(context: Context, attr: AttributeSet) : View(context, attr) {

    private val progressPaint = Paint()
    private val trackPaint = Paint()
    private val dotPaint = Paint()

    private val padding = context.getResources().getDimensionPixelSize(com.tencent.privaza.moment.DimenResIds.dialog_padding_width).toFloat()

    private val clockWidth = context.getResources().getDimensionPixelSize(com.tencent.privaza.moment.DimenResIds.dialog_clock_width).toFloat()
    private var dotRadius = 0F
    private var sweepAngle = 270F
    /**
     * Minutes in a full turn; each minute is 360/60 = 6 degrees.
     */
    private val maxCount = 60F
    public var df = DecimalFormat("0.0", DecimalFormatSymbols(Locale.US))
    private val colors = intArrayOf(resources.getColor(com.tencent.wegame.moment.ColorResIds.colorAccent3), resources.getColor(com.tencent.wegame.moment.ColorResIds.colorAccent4), resources.getColor(com.tencent.wegame.moment.ColorResIds.colorAccent5)
            , resources.getColor(com.tencent.wegame.moment.ColorResIds.colorAccent6), resources.getColor(com.tencent.wegame.moment.ColorResIds.colorAccent1), resources.getColor(com.tencent.wegame.moment.ColorResIds.colorAccent2))
    private val positions = FloatArray(colors.size)
    /**
     * Minute marks where each gradient colour starts; divided by maxCount they become the shader's
     * positions.
     */
    private val lineStops = doubleArrayOf(0.0, 5.0, 20.0, 30.0, 40.0, 50.0)
    private var arcRect = RectF()
    private var radius = clockWidth / 2

    init {

        progressPaint.isAntiAlias = true
        progressPaint.style = Paint.Style.STROKE
        progressPaint.setColor(Color.YELLOW)
        progressPaint.strokeWidth = context.getResources().getDimensionPixelSize(com.tencent.privaza.moment.DimenResIds.circle_width).toFloat()

        trackPaint.isAntiAlias = true
        trackPaint.style = Paint.Style.STROKE
        trackPaint.color = android.graphics.Color.DKGRAY
        trackPaint.strokeWidth = context.getResources().getDimensionPixelSize(com.tencent.privaza.moment.DimenResIds.circle_width).toFloat()

        dotPaint.isAntiAlias = true
        dotPaint.style = Paint.Style.STROKE
        dotPaint.setColor(Color.GREEN)
        dotPaint.strokeWidth = context.getResources().getDimensionPixelSize(com.tencent.privaza.moment.DimenResIds.little_circle_radius).toFloat()

        // Each stop is divided by 60 and rounded to one decimal, giving positions 0.0, 0.1, 0.3,
        // 0.5, 0.7 and 0.8.
        positions[0] = df.format(lineStops[0]/maxCount).toFloat()
        positions[1] = df.format(lineStops[1]/maxCount).toFloat()
        positions[2] = df.format(lineStops[2]/maxCount).toFloat()
        positions[3] = df.format(lineStops[3]/maxCount).toFloat()
        positions[4] = df.format(lineStops[4]/maxCount).toFloat()
        positions[5] = df.format(lineStops[5]/maxCount).toFloat()

        // Arc bounds run from padding+1 to clockWidth+1 on both axes.
        arcRect = RectF(padding + 1f , padding + 1f, clockWidth + 1f, clockWidth + 1f)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The track is drawn first so the progress arc paints over it.
        canvas?.drawArc(arcRect, -90f, 360f, false, trackPaint)

        if (sweepAngle != 0F) {
            var x = 0F
            var y = 0F
            // The gradient runs from the top of the ring to its bottom, so colours change with
            // height, not along the arc.
            val gradient = LinearGradient(clockWidth / 2 + padding, padding, clockWidth / 2 + padding, padding + clockWidth, colors, positions, Shader.TileMode.MIRROR)
            progressPaint.setShader(gradient)
            // The sweep is drawn 2 degrees short of the computed angle.
            canvas?.drawArc(arcRect, -90f, sweepAngle - 2, false, progressPaint)
            // The arc's end angle in radians; subtracting 90 matches the -90 start, so cos and sin
            // point at the arc's end.
            val startAngle = Math.toRadians((sweepAngle - 90).toDouble()).toFloat()
            // Each sweep band shifts the dot by a few fixed pixels from the point radius*(cos,
            // sin) around the centre; e.g. 15 minutes gives sweep 90 and angle 0, so x = 2*radius
            // - 8 and y = radius + 2.
            if (sweepAngle > 0 && sweepAngle <= 90) {// 1第一象限
                x = (radius - 8 + Math.cos(startAngle.toDouble()) * radius).toFloat()
                y = (radius + 2 + Math.sin(startAngle.toDouble()) * radius).toFloat()
            } else if (sweepAngle > 90 && sweepAngle < 180) {// 4第四象限
                x = (radius - 10 + Math.cos(startAngle.toDouble()) * radius).toFloat()
                y = (radius - 5 + Math.sin(startAngle.toDouble()) * radius).toFloat()
            } else if (sweepAngle >= 180 && sweepAngle < 210) {
                x = (radius - 10 + Math.cos(startAngle.toDouble()) * radius).toFloat()
                y = (radius - 9 + Math.sin(startAngle.toDouble()) * radius).toFloat()
            } else if (sweepAngle >= 210 && sweepAngle < 258) {// 6第三象限
                x = (radius - 5 + Math.cos(startAngle.toDouble()) * radius).toFloat()
                y = (radius - 9 + Math.sin(startAngle.toDouble()) * radius).toFloat()
            } else if (sweepAngle >= 258 && sweepAngle < 270) {
                x = (radius - 3 + Math.cos(startAngle.toDouble()) * radius).toFloat()
                y = (radius - 5 + Math.sin(startAngle.toDouble()) * radius).toFloat()
            } else if (sweepAngle >= 270 && sweepAngle < 360) {
                x = (radius + 1 + Math.cos(startAngle.toDouble()) * radius).toFloat()
                y = (radius - 1 + Math.sin(startAngle.toDouble()) * radius).toFloat()
            }
            // Adding padding puts the dot in the same frame as arcRect.
            canvas?.drawCircle(x + padding , y + padding, dotRadius, dotPaint)
        }
    }

    // min: 0~60
    fun setCircle(min: Int) {
        // Example: 45 minutes gives 6 * 45 = 270 degrees; 0 gives 0, which skips both the arc and
        // the dot.
        sweepAngle = (360F/maxCount) * min
        dotRadius = 9F
    }
}
