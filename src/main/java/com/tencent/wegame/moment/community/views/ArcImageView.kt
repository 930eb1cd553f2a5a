/*
 * Draws an image whose bottom edge is cut into a downward curve. onDraw fills a closed path, then
 * draws the bitmap with SRC_IN so that only the pixels inside the path remain. The depth of the
 * curve comes from the arcHeight attribute.
 */
package com.tencent.wegame.moment.community.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.ImageView

import com.tencent.wegame.moment.MomentResources

/*
 * Function: 设置背景底部带圆弧的图片
 */
class ArcImageView : ImageView {

    private var arcHeight = 0
    private val paint = Paint()
    private val path = Path()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        val typedArray = context.obtainStyledAttributes(attrs, MomentResources.ArcImageView)
        arcHeight = typedArray.getDimensionPixelSize(MomentResources.ArcImageView_arcHeight, 0)
        typedArray.recycle()
        // The hardware layer gives SRC_IN an offscreen buffer that holds only this view's path,
        // not the window behind it.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        val drawable = drawable
        val bitmap = if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            null
        }
        if (bitmap != null) {
            path.rewind()
            path.moveTo(0F, 0F)
            path.lineTo(0F, (height - arcHeight).toFloat())
            // A quadratic curve reaches halfway to its control point. With height 300 and
            // arcHeight 40, the sides end at 260 and the curve's lowest point is exactly 300.
            path.quadTo(
                (width / 2).toFloat(),
                (height + arcHeight).toFloat(),
                width.toFloat(),
                (height - arcHeight).toFloat()
            )
            path.lineTo(width.toFloat(), 0F)
            path.close()
            // The bitmap is drawn unscaled at the top-left and ignores scaleType. A drawable that
            // is not a BitmapDrawable draws nothing.
            val rect = Rect(0, 0, bitmap.width, bitmap.height)
            canvas.drawPath(path, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(bitmap, rect, rect, paint)
            paint.xfermode = null

        }
    }
}
