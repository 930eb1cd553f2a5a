/*
 * Slides a view vertically with a custom Animation to hide it or bring it back. The view is held
 * weakly, and its Y at construction becomes baseY. show and hide flip isHidden as soon as they
 * start, and only hide also refuses to start while an animation is running. The view's final
 * offset depends on startPos minus the endPos passed in.
 */
package com.tencent.privaza.main

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import java.lang.ref.WeakReference

class SlideMask(val startPos: Int, view: WeakReference<View>) {

    var endPos: Int = startPos
        private set

    val baseY: Float
    private var isHidden = false

    private val containerRef: WeakReference<View>
    var isAnimating = false
    private var animation: Animation? = null

    init {
        containerRef = view
        // If the view is already gone, baseY falls back to 0.
        this.baseY = getContainer()?.getY() ?: 0f
    }

    fun show(endPos: Int) {
        // showing or already showed
        if (!isHidden) {
            return
        }

        this.endPos = endPos

        getContainer()?.let {
            // When the view was collected, no animation runs, but isHidden still flips.
            animate(it, it.getHeight(), true, 150)
        }

        isHidden = false
    }

    fun hide(endPos: Int) {
        // hiding or already hided
        if (isAnimating || isHidden) {
            return
        }

        this.endPos = endPos

        getContainer()?.let {
            animate(it, it.getHeight(), false, 150)
        }

        isHidden = true
    }

    private fun getContainer(): View? {
        return containerRef.get()
    }

    fun animate(view: View, height: Int, open: Boolean, duration: Long) {
        animation = object : Animation() {

            override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
                super.initialize(width, height, parentWidth, parentHeight)
            }

            // Example: baseY 50, startPos 300, endPos 200 and height 100 give a base of -50.
            // Hiding moves Y from -50 to 50, and opening moves it from 50 back to -50.
            override fun applyTransformation(iTime: Float, t: Transformation) {
                var time = iTime
                time = if (open) (1.0f - time) else time
                val delta = (height * time).toInt()

                view.setY(baseY - (startPos - endPos) + delta)
            }
        }
        animation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                isAnimating = true
            }

            // setY has already moved the view itself, so clearing the animation leaves it at its
            // last position.
            override fun onAnimationEnd(animation: Animation) {
                isAnimating = false
                view.clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        animation?.setDuration(duration)
        animation?.setFillAfter(true)
        animation?.setRepeatCount(0)
        view.startAnimation(animation)
    }
}
