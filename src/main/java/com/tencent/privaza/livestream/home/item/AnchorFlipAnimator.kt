/*
 * Cycles a list of hot anchors through two stacked item views. The front view slides left and
 * fades out while the back view, freshly bound to the next anchor, grows in from 40% scale. The
 * constructor only binds the first anchor to firstView; a caller's flip() starts the loop. After
 * that, each finished AnimatorSet reaches onAnimationEnd, which flips again unless cancel() was
 * called. currentSide picks which of the two weakly held views is in front, and the companion's
 * bindAnchor fills a view and wires its click to hotDetailIntent.
 */
package com.tencent.privaza.livestream.home.item

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import app.common.Destroyable
import com.airbnb.lottie.LottieAnimationView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.livestream.R
import com.tencent.wegame.livestream.protocol.LiveHotAnchor
import org.jetbrains.anko.imageResource
import java.lang.ref.WeakReference

class AnchorFlipAnimator(private val slideDistance: Float,
                         firstView: View,
                         secondView: View,
                         hotAnchors: List<LiveHotAnchor>,
                         private val hotDetailIntent: String) : AnimatorListenerAdapter() {

    /**
     * Copied with toList, so later changes to the caller's list do not alter the rotation. It must
     * be non-empty, since nextAnchor indexes it before taking the modulo and would throw during
     * construction.
     */
    private val anchors: List<LiveHotAnchor> = hotAnchors.toList()

    private var anchorIndex: Int = 0
    /**
     * Index into views of the view currently in front, always 0 or 1, toggled by every flip call.
     */
    private var currentSide = 0
    /**
     * Set by cancel so that onAnimationEnd, which also runs when the set is cancelled, does not
     * start another flip; animateSwap clears it on the next start.
     */
    private var cancelled = false

    private var animatorSet: AnimatorSet? = null

    // Measured once and shared between all instances
    private val anchorItemViewSize: IntArray by lazy {
        // The first instance that needs a pivot measures firstView unconstrained (size 0,
        // UNSPECIFIED mode) and stores the result in the companion, so every later instance reuses
        // that width and height without measuring.
        cachedItemSize ?: kotlin.run {
            firstView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0))
            val size = intArrayOf(firstView.measuredWidth, firstView.measuredHeight)
            cachedItemSize = size
            return@run size
        }
    }

    private val pivotX: Float
        get() {
            // For a measured 120x90 item the pivot is (60, 30): horizontally centred and a third
            // of the way down, which is where the scale animation grows from.
            return anchorItemViewSize[0] / 2f
        }

    private val pivotY: Float
        get() {
            return anchorItemViewSize[1] / 3f
        }

    private val views: List<WeakReference<View>>

    /**
     * Only firstView gets an anchor here; secondView is bound on the first flip, just before it is
     * animated in.
     */
    init {
        firstView.pivotX = pivotX
        firstView.pivotY = pivotY
        bindAnchor(nextAnchor(), hotDetailIntent, firstView)

        secondView.pivotX = pivotX
        secondView.pivotY = pivotY
        views = listOf(WeakReference(firstView), WeakReference(secondView))
    }

    private fun nextAnchor(): LiveHotAnchor {
        val liveHotAnchor = anchors[anchorIndex]
        // With anchors A, B, C the order is A, B, C, A and so on: init takes A, and each flip
        // binds the next one to the back view.
        anchorIndex = (anchorIndex + 1) % anchors.size
        return liveHotAnchor
    }

    fun cancel() {
        cancelled = true
        animatorSet?.cancel()
    }

    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        // Detaches this from the finished set; each new set built in animateSwap adds the listener
        // again.
        animation?.removeListener(this)
        if (!cancelled) {
            flip()
        }
    }

    fun flip() {
        var activeView = views[currentSide].get()
        var backView = views[1 - currentSide].get()

        // If either view has been collected, nothing is bound or started, so no end callback
        // follows and the loop stops, although currentSide still toggles.
        if (activeView != null && backView != null) {
            bindAnchor(nextAnchor(), hotDetailIntent, backView)
            animateSwap(activeView, backView)
        }

        currentSide = 1 - currentSide
    }

    private fun animateSwap(activeView: View, backView: View) {
        kotlin.run {
            // When the context is a Destroyable that is already destroyed, no animation starts,
            // which also ends the loop because no end callback will arrive.
            val destroyable = activeView.context as? Destroyable
            if (destroyable != null) {
                if (destroyable.alreadyDestroyed()) {
                    return
                }
            }
        }

        // The front view is first reset to its resting state so each swap starts from the same
        // values, then it slides left by slideDistance and fades out at full scale.
        val animActiveMove = kotlin.run {
            activeView.apply {
                scaleX = 1f
                scaleY = 1f

                translationX = 0f
                alpha = 1f
            }
            val holders = arrayOf(PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0 - slideDistance),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f))
            val value = ObjectAnimator.ofPropertyValuesHolder(activeView, *holders)
            return@run value
        }

        // The back view starts at its resting position, shrunk to 0.4 and invisible, then grows to
        // full size about the pivot and fades in.
        val animBackMove = kotlin.run {
            backView.apply {
                translationX = 0f
                scaleX = 0.4f
                scaleY = 0.4f
                alpha = 0f
            }
            val holders = arrayOf(PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f))
            val value = ObjectAnimator.ofPropertyValuesHolder(backView, *holders)
            return@run value
        }

        cancelled = false
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animActiveMove, animBackMove)
        animatorSet.interpolator = AccelerateInterpolator()
        // Each cycle waits 1000 ms and then animates for 500 ms, so a new anchor appears about
        // every 1.5 s.
        animatorSet.duration = 500
        animatorSet.startDelay = 1000
        animatorSet.addListener(this)
        animatorSet.start()

        this.animatorSet = animatorSet
    }

    companion object {
        /**
         * Item size shared by all animators; null until the first anchorItemViewSize read fills
         * it.
         */
        var cachedItemSize: IntArray? = null

        /**
         * Loads the head picture circle-cropped, with the default head icon as placeholder and on
         * error. It shows the name and sets the fixed icon states of a hot-anchor entry.
         */
        fun bindAnchor(anchor: LiveHotAnchor, hotDetailIntent: String, anchorView: View) {
            anchorView.apply {
                val image = findViewById<View>(R.id.image) as ImageView
                ImageLoader.getLoader(context).load(anchor.headPicUrl)
                        .error(R.drawable.default_head_icon)
                        .placeholder(R.drawable.default_head_icon)
                        .dontTransform()
                        .circleCrop()
                        .into(image)

                findViewById<View>(R.id.image_cover).visibility = View.VISIBLE
                (findViewById<View>(R.id.online_status) as LottieAnimationView).visibility = View.GONE
                findViewById<View>(R.id.online_status_cover).visibility = View.GONE
                findViewById<View>(R.id.add_icon_view).visibility = View.INVISIBLE
                findViewById<View>(R.id.hot_icon_view).visibility = View.VISIBLE

                (findViewById<View>(R.id.anchor_name_view) as TextView).text = anchor.name

                (findViewById<View>(R.id.platform_icon_view) as ImageView).apply {
                    visibility = View.INVISIBLE
                    imageResource = R.drawable.icon_live_see_online_status
                }
                setOnClickListener(AnchorClickListener(this, anchor, hotDetailIntent))
            }
        }

        class AnchorClickListener(private val anchorView: View, anchor: LiveHotAnchor, private val hotDetailIntent: String) : View.OnClickListener {
            override fun onClick(view: View) {
                // Every anchor opens the same hotDetailIntent. The view's context is cast to
                // Activity, so a click throws ClassCastException if the item is not inside an
                // Activity context.
                OpenSDK.peekInstance().handle(anchorView.context as Activity, hotDetailIntent)
            }
        }
    }
}
