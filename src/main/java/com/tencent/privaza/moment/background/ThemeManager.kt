/*
 * Lifecycle observer that fills an ImageView with a top-to-bottom gradient of a game's theme
 * color, fading from the given alpha to fully transparent. It registers with the event bus on
 * create and unregisters on destroy. In between it handles "MomentBackgroundRefresh" maps that
 * carry "gameId" and "color". The companion exposes offsetRange, a pixel dimension that
 * ScrollPositionListener uses to cap its scroll offset.
 */
package com.tencent.privaza.moment.background

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.tencent.wegame.core.ContextHolder
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.privaza.moment.DimenResIds

class ThemeManager : LifecycleObserver {

    private var currentGameId: Long = 0L

    private lateinit var context: Context

    private var imageView: ImageView? = null

    private var themeColor: Int = 0

    @Subscribe(topic = "MomentBackgroundRefresh")
    fun onBackgroundChange(map: Map<String, Any>) {
        val gameId = map["gameId"] as Long
        if (gameId != currentGameId) {
            return
        }
        themeColor = map["color"] as Int
        val gameColor = GameColorUtils.getGameColor(context, gameId)
        if (themeColor != 0 && themeColor != gameColor) {
            setGradientBackground(themeColor, 0xFF)
        }
    }

    @Subscribe(topic = "MomentScrollPositionChange")
    fun onScrollChange(position: Int) {

    }

    /**
     * The context is set before registering because onBackgroundChange reads it; an event arriving
     * before this point would hit the uninitialized lateinit.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        context = ContextHolder.getApplicationContext()
        EventBus.getInstance().register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        EventBus.getInstance().unregister(this)
    }

    private fun setGradientBackground(color: Int, alpha: Int) {
        val colorSpec = ColorGradientSpec()
        colorSpec.setColor(color, alpha)
        val gradientDrawable = buildGradient(colorSpec)
        imageView?.setImageDrawable(gradientDrawable)
    }

    /**
     * The first color stop uses the spec's alpha and the second uses the same RGB at alpha 0, so
     * with alpha 0xFF the image fades from opaque at the top to clear at the bottom.
     */
    private fun buildGradient(spec: ColorGradientSpec): GradientDrawable {
        val colors: IntArray = intArrayOf(
                Color.argb(spec.getAlpha(), spec.getRed(), spec.getGreen(), spec.getBlue()),
                Color.argb(0, spec.getRed(), spec.getGreen(), spec.getBlue()))
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        gradientDrawable.cornerRadius = 0f
        return gradientDrawable
    }

    companion object {
        /**
         * Resolved once, when the companion is first touched, so ContextHolder must already hold
         * the application context by then.
         */
        @JvmStatic
        val offsetRange: Int = ContextHolder.getApplicationContext().resources.getDimensionPixelOffset(DimenResIds.feed_bg_offset_range)

        init {
            val colorList = ArrayList<Int>()

        }

    }

}
