/*
 * Paints a white region under the top half of the roulette circle, down to the view's bottom edge,
 * hiding content inside the arc. The arc bounds come from setArcRect.
 */
package com.tencent.privaza.individual.header.roulette

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.tencent.privaza.individual.IndividualColors

/**
 * 用于把多余的内容盖住
 *
 */
class RouletteCover(context: Context, attrs: AttributeSet) :
        FrameLayout(context, attrs) {

    private var arcRect = RectF()
    private val paint = Paint()

    init {
        // FrameLayout skips onDraw by default, so without this the cover would never paint.
        setWillNotDraw(false)
    }

    fun setArcRect(arcRect: RectF) {
        this.arcRect = arcRect

        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {

        // The path is rebuilt on every draw from the current arcRect and the view height, because
        // the height is known only after layout.
        val arcPath = Path()
        arcPath.moveTo(arcRect.right, arcRect.top + (arcRect.bottom - arcRect.top) / 2.0f)

        arcPath.lineTo(arcRect.right, height.toFloat())
        arcPath.lineTo(arcRect.left, height.toFloat())
        arcPath.lineTo(arcRect.left, arcRect.top + (arcRect.bottom - arcRect.top) / 2.0f)

        arcPath.arcTo(arcRect, 180.0f, 180.0f)

        arcPath.close()
        paint.color = ContextCompat.getColor(context, IndividualColors.album_White)
        paint.style = Paint.Style.FILL_AND_STROKE
        canvas.drawPath(arcPath, paint)
    }

}
