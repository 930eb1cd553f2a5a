package com.tencent.wegame.livestream.chatroom.anim666

import android.view.View
import com.airbnb.lottie.LottieAnimationView

/**
 * The cheer's effects beside the floating "666": the big lottie burst and the coloured lights at
 * the page's edges.
 */
class Match666AnimationUtils {
    companion object {
        /** The helpers themselves, as the page reaches them (Match666AnimationUtils.helper). */
        val helper: Companion
            get() = this

        private const val LIGHT_MS = 1500L

        fun playLottie(view: LottieAnimationView?) {
            view ?: return
            view.visibility = View.VISIBLE
            view.progress = 0f
            view.playAnimation()
        }

        /** Hides a light at once, cancelling its fade. */
        fun resetLight(view: View?) {
            view ?: return
            view.animate().cancel()
            view.alpha = 0f
            view.visibility = View.GONE
        }

        /** Shows a light in the colour of the drawable; unless it is to stay, it fades out. */
        @JvmOverloads
        fun showLight(view: View?, drawableRes: Int, stay: Boolean = false) {
            view ?: return
            view.animate().cancel()
            view.setBackgroundResource(drawableRes)
            view.visibility = View.VISIBLE
            view.alpha = 1f
            if (!stay) {
                view.animate().alpha(0f).setDuration(LIGHT_MS).withEndAction { view.visibility = View.GONE }.start()
            }
        }
    }
}
