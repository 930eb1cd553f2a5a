package com.tencent.wegame.framework.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.tencent.privaza.framework.common.imageloader.ImageLoader

/**
 * A user's identity badge: the badge image from its url, sized to the tag's height in the image's
 * own proportions, with the badge's number drawn over it when its number type asks for one
 * (straight, or along an arc of the given radius for the profile's roulette). An unlit badge is
 * shown dimmed. The callback hears when the image is in, once the tag's width is known.
 */
class IdentityTag @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface ImageLoadCallback {
        fun onLoaded(imageView: View)
    }

    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_XY }
    private val numberPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }
    private var callback: ImageLoadCallback? = null
    private var number: String? = null
    private var radius = 0.0
    private var requestUrl: String? = null

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setWillNotDraw(false)
    }

    fun setImageLoaderCallback(callback: ImageLoadCallback?) {
        this.callback = callback
    }

    /** Shows the badge [url] of [width] x [height] pixels with [value], drawn when [numType] is not 0. */
    fun loadTag(width: Int, height: Int, url: String?, value: Int, numType: Int) {
        number = if (numType != 0) value.toString() else null
        val params = layoutParams
        if (params != null && width > 0 && height > 0) {
            val tagHeight = if (params.height > 0) params.height else height
            params.width = tagHeight * width / height
            layoutParams = params
        }
        requestUrl = url
        imageView.setImageDrawable(null)
        if (url.isNullOrEmpty()) return
        ImageLoader.of(context).load(url).into(imageView, object : ImageLoader.LoadCallback<String, Drawable> {
            override fun onResourceReady(resource: Drawable?, url: String?) {
                if (url != null && url != requestUrl) return
                imageView.setImageDrawable(resource)
                callback?.onLoaded(this@IdentityTag)
            }

            override fun onError(exception: Exception?, url: String?) {}
        })
        invalidate()
    }

    /** As [loadTag], dimmed unless [isLighted] is 1, the number on an arc of [radius] when it is above 0. */
    fun updateTag(width: Int, height: Int, url: String?, value: Int, numType: Int, isLighted: Int, radius: Double = 0.0) {
        this.radius = radius
        alpha = if (isLighted == 1) 1f else 0.5f
        loadTag(width, height, url, value, numType)
    }

    fun clearTag() {
        requestUrl = null
        number = null
        imageView.setImageDrawable(null)
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val text = number ?: return
        numberPaint.textSize = height * 0.5f
        if (radius > 0) {
            val r = radius.toFloat()
            val path = Path().apply {
                addArc(RectF(width / 2f - r, height * 0.7f - r, width / 2f + r, height * 0.7f + r), 180f, 180f)
            }
            canvas.drawTextOnPath(text, path, 0f, 0f, numberPaint)
        } else {
            canvas.drawText(text, width / 2f, height * 0.7f, numberPaint)
        }
    }
}
