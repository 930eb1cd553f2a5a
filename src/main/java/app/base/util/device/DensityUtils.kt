package app.base.util.device

import android.content.Context
import android.content.res.Resources

/**
 * Conversions from dp to pixels and the screen's size. The calls without a context use the
 * system's display metrics.
 */
object DensityUtils {
    private var statusBarHeightDp = 0

    /**
     * Sets the status bar height, in dp, that getStatusBarHeight gives when the system names none.
     */
    @JvmStatic
    fun init(statusBarHeightDp: Int) {
        this.statusBarHeightDp = statusBarHeightDp
    }

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Int): Int = dp2px(dp.toFloat())

    @JvmStatic
    fun dpToPx(dp: Float): Int = dp2px(dp)

    @JvmStatic
    fun dpToPx(dp: Int): Int = dp2px(dp.toFloat())

    @JvmStatic
    fun dip2px(dp: Float): Int = dp2px(dp)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else dp2px(context, statusBarHeightDp.toFloat())
    }
}
