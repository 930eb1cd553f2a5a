/*
 * Plays the like animation: shows the old like count, hidden when it is 0, hides the static like
 * icon and runs a one-shot Lottie animation in its place. When the animation ends or is cancelled,
 * the icon returns, the Lottie view is hidden, the listener removes itself and the callback, if
 * any, gets onFinish(0, oldState).
 */
package com.tencent.wegame.comment

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.tencent.privaza.framework.common.device.CountFormatter
import com.tencent.wegame.framework.moment.like.MomentGreatAnimation
import com.tencent.wegame.framework.moment.like.MomentGreatCallback

class GreatAnimationHolder(val lottieView: LottieAnimationView,
                           val greatView: ImageView,
                           private val numberView: TextView) : MomentGreatAnimation {

    override fun play(callback: MomentGreatCallback?, oldState: Boolean, oldGreatCount: Int) {
        if (oldGreatCount == 0) {
            numberView.visibility = View.GONE
        } else {
            numberView.visibility = View.VISIBLE
            numberView.text = CountFormatter.formatCount(oldGreatCount)
        }
        greatView.visibility = View.INVISIBLE
        // Activated while still hidden, so the icon shows its activated state when it reappears.
        greatView.isActivated = true
        lottieView.visibility = View.VISIBLE
        lottieView.setAnimation("data-4.json")
        lottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                greatView.visibility = View.VISIBLE
                lottieView.visibility = View.GONE
                // Removing itself keeps listeners from piling up when play runs again on the same
                // view.
                lottieView.removeAnimatorListener(this)
                callback?.onFinish(0, oldState)
            }

            override fun onAnimationCancel(p0: Animator) {
                greatView.visibility = View.VISIBLE
                lottieView.visibility = View.GONE
                lottieView.removeAnimatorListener(this)
                callback?.onFinish(0, oldState)
            }

            override fun onAnimationStart(p0: Animator) {

            }
        })
        // A repeat count of 0 plays once, so onAnimationEnd fires after one run.
        lottieView.setRepeatCount(0)
        lottieView.playAnimation()
    }
}
