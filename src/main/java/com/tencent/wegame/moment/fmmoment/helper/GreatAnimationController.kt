/*
 * Plays the great animation for a feed item. play shows the empty great icon and the formatted
 * count on the text view, then runs a Lottie asset once in lottieView. When the animation ends or
 * is cancelled, the listener hides the Lottie view and switches to the greated icon. It then
 * removes itself and reports onFinish(0, isGreat) to the optional callback.
 */
package com.tencent.wegame.moment.fmmoment.helper

import android.animation.Animator
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.tencent.privaza.framework.common.device.CountFormatter
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.moment.like.MomentGreatAnimation
import com.tencent.wegame.framework.moment.like.MomentGreatCallback
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentResourceIds

internal class GreatAnimationController(
    val lottieView: LottieAnimationView,
    private val greatView: TextView
) : MomentGreatAnimation {
    override fun play(callback: MomentGreatCallback?, isGreat: Boolean, count: Int) {
        greatView.applyIcon(MomentDrawableIds.feed_great_empty_icon)
        // CountFormatter formats the count, with a string resource passed as its default text.
        var countTxt = CountFormatter.formatCountWithDefault(
            count, AppUtils.getString(
                MomentResourceIds.share_base_view_controller
            )
        )
        greatView.text = countTxt
        lottieView.visibility = View.VISIBLE
        // Given a String, setAnimation loads the named file from the app's assets.
        lottieView.setAnimation("data-4.json")
        lottieView.addAnimatorListener(object : Animator.AnimatorListener {

            override fun onAnimationRepeat(animation: Animator?) {

            }

            // End and cancel run the same steps, so the callback fires whether or not the
            // animation completes. The greated icon is set whatever isGreat is.
            override fun onAnimationEnd(animation: Animator?) {
                lottieView.visibility = View.GONE
                greatView.applyIcon(MomentDrawableIds.feed_greated_icon)
                // Removing the listener here keeps listeners from piling up, so a later play does
                // not fire an earlier call's callback.
                lottieView.removeAnimatorListener(this)
                callback?.onFinish(0, isGreat)
            }

            override fun onAnimationCancel(animation: Animator?) {
                lottieView.visibility = View.GONE
                greatView.applyIcon(MomentDrawableIds.feed_greated_icon)
                lottieView.removeAnimatorListener(this)
                callback?.onFinish(0, isGreat)
            }

            override fun onAnimationStart(animation: Animator?) {}
        })
        // A repeat count of 0 plays the animation once, so onAnimationEnd follows a single run.
        lottieView.setRepeatCount(0)
        lottieView.playAnimation()
    }

    private fun TextView.applyIcon(drawableRes: Int) {
        setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
    }
}
