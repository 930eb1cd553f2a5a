/*
 * Draws its bitmap clipped to the view rectangle, whose bottom edge is a quadratic curve from the
 * bottom-left to the bottom-right corner, pulled upward by arcTopHeight. The path is filled first
 * and the bitmap is composited into it with SRC_IN; only a BitmapDrawable is drawn, since
 * super.onDraw is never called.
 */
package com.tencent.privaza.individual.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.tencent.wegame.individual.StyleableRes

class ArcTopImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    private val path = Path()
    private val paint = Paint()
    /**
     * Rise of the curve's control point above the bottom edge, in pixels; 0 keeps the bottom edge
     * straight.
     */
    private var arcTopHeight = 0

    init {
        val a = context.obtainStyledAttributes(attrs, StyleableRes.ArcTopImageView)
        arcTopHeight = a.getDimensionPixelSize(StyleableRes.ArcTopImageView_arcTopHeight, 0)
        a.recycle()
        // Offscreen layer so the SRC_IN xfermode only blends with the drawn path
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        (drawable as? BitmapDrawable)?.bitmap?.let {
            path.rewind()
            path.moveTo(0F, 0F)
            path.lineTo(0F, height.toFloat())
            // The curve's middle sits at height - arcTopHeight/2: height 400 and arcTopHeight 60
            // give y 370.
            path.quadTo(
                (width / 2).toFloat(), (height - arcTopHeight).toFloat(),
                width.toFloat(), height.toFloat()
            )
            path.lineTo(width.toFloat(), 0F)
            path.close()
            val dst = Rect(0, 0, width, height)
            canvas.drawPath(path, paint)
            // The bitmap keeps only pixels inside the filled path. The whole bitmap is scaled
            // to the view size.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(it, null, dst, paint)
            // Reset so the next frame fills the path normally.
            paint.xfermode = null
        }
    }

}
