package com.tencent.wegame.livestream.chatroom.anim666

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * The area a team's "666" cheers float up in: each cheer is one of the drawables, rising from the
 * bottom and fading out.
 */
class Match666AnimationLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var drawables: List<Drawable> = emptyList()
    private var scale = 1f
    private var next = 0

    fun setDrawables(drawables: List<Drawable>) {
        this.drawables = drawables
    }

    fun setScale(scale: Float) {
        this.scale = scale
    }

    /** Stops the cheers on their way and clears them. */
    fun reset() {
        for (i in childCount - 1 downTo 0) {
            getChildAt(i).animate().cancel()
        }
        removeAllViews()
    }

    /** Floats one cheer up; onEnd runs when it has faded out. */
    fun addCheer(onEnd: () -> Unit) {
        if (drawables.isEmpty()) {
            onEnd()
            return
        }
        val view = ImageView(context)
        view.setImageDrawable(drawables[next++ % drawables.size])
        view.scaleX = scale
        view.scaleY = scale
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL))
        view.animate()
                .translationY(-height.toFloat())
                .alpha(0f)
                .setDuration(1500L)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        removeView(view)
                        onEnd()
                    }
                })
                .start()
    }
}
