package com.tencent.wegame.moment.util

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

import com.tencent.wegame.core.ContextHolder

object ScreenUtils {
    /** The utilities themselves, as the video detail reaches them. */
    val instance: ScreenUtils get() = this


    /**
     * Returns the width of the default display in pixels.
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        val windowMgr = context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowMgr.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }

    /**
     * The result is truncated, not rounded. For example, 3dp at density 2.75 is 8.25, which gives
     * 8.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int {
        val scale = ContextHolder.getApplicationContext().resources.displayMetrics.density
        return (dp * scale).toInt()
    }

    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        val windowMgr = context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowMgr.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }

    /** As dpToPx(Int), at the given context's density and for fractional dp. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).toInt()

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = dpToPx(context, dp)

    /** The sizes are read from the display at each call, so a page has nothing to set up first. */
    @JvmStatic
    fun initScreenSize(activity: android.app.Activity?) {
    }

    @JvmStatic
    fun dip2px(context: Context, dp: Float): Int = dpToPx(context, dp)

    fun dp(context: Context, dp: Float): Int = dpToPx(context, dp)

    fun toPx(context: Context, dp: Float): Int = dpToPx(context, dp)

    /** Shows the activity full screen: no status bar. */
    @JvmStatic
    fun fullScreen(activity: android.app.Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /** Lays the activity's content out under the status bar, which stays shown over it. */
    @JvmStatic
    fun setFullScreenLayout(activity: android.app.Activity) {
        activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility or
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
