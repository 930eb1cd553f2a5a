/*
 * View that fills a right-pointing triangle: its tip is at the middle of the right edge and its
 * base lies on the left edge, centred vertically. The base is twice the view's width, capped at
 * the view's height.
 */
package com.tencent.wegame.moment.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.tencent.wegame.moment.MomentColorIds

class LabelTriangle(context: Context, attrs: AttributeSet) : View(context, attrs) {

    var mPaint = Paint()

    init {
        mPaint.color = ContextCompat.getColor(context, MomentColorIds.label_bg)
        mPaint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val path = Path()
        val width2Height = scale.times(width)
        // For example, a 10x40 view gives 2*10 = 20, which is below 40, so the base is 20 px and
        // runs from y=10 to y=30.
        val triHeight = if (width2Height >= height) height.toFloat() else width2Height
        path.moveTo(width.toFloat(), height.div(2f))
        path.lineTo(0f, height.div(2f) + triHeight.div(2f))
        path.lineTo(0f, height.div(2f) - triHeight.div(2f))
        path.close()
        canvas!!.drawPath(path, mPaint)
    }

    companion object {
        private var scale = 2f
    }


}
