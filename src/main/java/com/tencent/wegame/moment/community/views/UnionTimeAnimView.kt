/*
 * Draws a clock ring in three layers: a grey full circle, a gradient arc that grows clockwise from
 * twelve o'clock, and a dot at the arc's end. setCircle turns a count into an angle at 6 degrees
 * per count, so 60 counts fill the circle, and then requests a redraw. onDraw reads sweepAngle and
 * dotRadius. Until setCircle is called, the arc has no length and the dot radius is 0, so only the
 * grey ring shows.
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

import com.tencent.wegame.moment.ColorResIds
import com.tencent.privaza.moment.DimenResIds

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlin.math.cos
import kotlin.math.sin

/**
 * Function: 设置圈时动画
 */
class UnionTimeAnimView : View {
    private val progressPaint = Paint()
    private val outerCirclePaint = Paint()
    private val dotPaint = Paint()


    /**
     * Padding and clock diameter in pixels, read from dimension resources; they place the ring and
     * the gradient.
     */
    private val paddingWidth = context.resources.getDimensionPixelSize(DimenResIds.little_padding_width).toFloat()
    private val clockWidth = context.resources.getDimensionPixelSize(DimenResIds.little_clock_width).toFloat()
    /**
     * The initial value of 2 makes onDraw's arc sweep 0 until setCircle runs.
     */
    private var sweepAngle: Float = 2.0f
    private var dotRadius = 0f
    private val maxCount = 60f
    /**
     * Locale.US fixes '.' as the decimal separator, so the formatted stop values parse with
     * toFloat() under any device locale. A comma separator would make toFloat() throw
     * NumberFormatException.
     */
    var df = DecimalFormat("0.0", DecimalFormatSymbols(Locale.US))

    private val colors = intArrayOf(
        resources.getColor(ColorResIds.colorAccent3),
        resources.getColor(ColorResIds.colorAccent4),
        resources.getColor(ColorResIds.colorAccent5),
        resources.getColor(ColorResIds.colorAccent6),
        resources.getColor(ColorResIds.colorAccent1),
        resources.getColor(ColorResIds.colorAccent2)
    )
    private val positions = FloatArray(colors.size)
    private val positionLines = doubleArrayOf(0.0, 5.0, 20.0, 30.0, 40.0, 50.0)
    private var arcRect: RectF = RectF()

    private var radius = 0f


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        radius = clockWidth / 2
        progressPaint.isAntiAlias = true//设置画笔为抗锯齿
        progressPaint.style = Paint.Style.STROKE//设置画笔风格
        progressPaint.color = Color.YELLOW
        progressPaint.strokeWidth = context.resources.getDimensionPixelSize(DimenResIds.little_outer_circle_width).toFloat()//设置画笔粗细

        outerCirclePaint.isAntiAlias = true//设置画笔为抗锯齿
        outerCirclePaint.style = Paint.Style.STROKE//设置画笔风格
        outerCirclePaint.color = Color.DKGRAY
        outerCirclePaint.strokeWidth = context.resources.getDimensionPixelSize(DimenResIds.little_outer_circle_width).toFloat()//设置画笔粗细


        dotPaint.isAntiAlias = true//设置画笔为抗锯齿
        dotPaint.style = Paint.Style.STROKE//设置画笔风格
        dotPaint.color = Color.GREEN
        dotPaint.strokeWidth = context.resources.getDimensionPixelSize(DimenResIds.little_circle_radius).toFloat()//设置画笔粗细


        // Each stop on the 0–60 scale is divided by maxCount and rounded to one decimal: 0, 5, 20,
        // 30, 40 and 50 become 0.0, 0.1, 0.3, 0.5, 0.7 and 0.8.
        positions[0] = df.format(positionLines[0] / maxCount).toFloat()
        positions[1] = df.format(positionLines[1] / maxCount).toFloat()
        positions[2] = df.format(positionLines[2] / maxCount).toFloat()
        positions[3] = df.format(positionLines[3] / maxCount).toFloat()
        positions[4] = df.format(positionLines[4] / maxCount).toFloat()
        positions[5] = df.format(positionLines[5] / maxCount).toFloat()
        // The rectangle spans from paddingWidth + 1 to clockWidth + 1 on both axes, so the ring's
        // diameter is clockWidth minus paddingWidth.
        arcRect = RectF(
            paddingWidth + 1.0f,//左上角x
            paddingWidth + 1.0f,//左上角y
            clockWidth + 1.0f,//右下角x
            clockWidth + 1.0f//右下角y
        )
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawArc(arcRect, -90f, 360f, false, outerCirclePaint)
        if (sweepAngle != 0f) {
            // A vertical gradient along the ring's centre line, running from the top to the bottom
            // of the clock and mirrored beyond its ends. It is rebuilt on every draw.
            val linearGradient = LinearGradient(
                clockWidth / 2 + paddingWidth,
                paddingWidth,
                clockWidth / 2 + paddingWidth,
                clockWidth + paddingWidth,
                colors,
                positions,
                Shader.TileMode.MIRROR
            )
            progressPaint.shader = linearGradient

            // The arc starts at twelve o'clock and runs clockwise. For example, count 1 gives a
            // 6-degree sweep, which is drawn as 4 degrees.
            canvas?.drawArc(
                arcRect,//矩形
                -90f,//起始角度
                sweepAngle - 2.0f,//弧度
                false,
                progressPaint
            )


            // Subtracting 90 rotates the angle so that 0 points up, matching the arc's start. The
            // dot then lies on a circle of this radius centred at (radius, radius).
            val angle = (sweepAngle - 90f)
            val radian = Math.toRadians(angle.toDouble()).toFloat()
            var dot_x = 0f
            var dot_y = 0f
            // 不同角度区间对圆点位置做微调
            when {
                (sweepAngle > 0f && sweepAngle <= 90f) -> {
                    // Each range gets its own pixel nudges. For example, count 15 gives 90
                    // degrees, so angle is 0, cos is 1 and sin is 0, and the dot lands at (2 ×
                    // radius − 8, radius + 2) before padding.
                    dot_x = (radius - 8 + radius * cos(radian.toDouble())).toFloat()
                    dot_y = (radius + 2 + radius * sin(radian.toDouble())).toFloat()
                }
                (sweepAngle > 90f && sweepAngle < 180f) -> {
                    dot_x = (radius - 10 + radius * cos(radian.toDouble())).toFloat()
                    dot_y = (radius - 7 + radius * sin(radian.toDouble())).toFloat()
                }
                (sweepAngle >= 180f && sweepAngle < 210f) -> {
                    dot_x = (radius - 10 + radius * cos(radian.toDouble())).toFloat()
                    dot_y = (radius - 10 + radius * sin(radian.toDouble())).toFloat()
                }
                (sweepAngle >= 210f && sweepAngle < 258f) -> {
                    dot_x = (radius - 4 + radius * cos(radian.toDouble())).toFloat()
                    dot_y = (radius - 9 + radius * sin(radian.toDouble())).toFloat()
                }
                (sweepAngle >= 258f && sweepAngle < 270f) -> {
                    dot_x = (radius + 3 + radius * cos(radian.toDouble())).toFloat()
                    dot_y = (radius - 5 + radius * sin(radian.toDouble())).toFloat()
                }
                (sweepAngle >= 270f && sweepAngle < 360f) -> {
                    dot_x = (radius + 2 + radius * cos(radian.toDouble())).toFloat()
                    dot_y = (radius - 1 + radius * sin(radian.toDouble())).toFloat()
                }
            }
            // Both coordinates are shifted by paddingWidth. A sweep of 360 or more matches no
            // range, so the dot is drawn at (paddingWidth, paddingWidth).
            canvas?.drawCircle(dot_x + paddingWidth, dot_y + paddingWidth, dotRadius, dotPaint)
        }
    }

    /**
     * Takes a count on a 0–60 scale. It also sets the dot radius to 7 px, which makes the dot
     * visible, and uses postInvalidate so it can be called from any thread.
     */
    fun setCircle(count: Int) {
        sweepAngle = 6f * count//每个count对应6度
        dotRadius = 7f
        postInvalidate()
    }
}
