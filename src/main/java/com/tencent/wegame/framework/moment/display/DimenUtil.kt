/*
 * Converts dp to screen pixels; the four other names all call toPixels.
 */
package com.tencent.wegame.framework.moment.display

import android.content.res.Resources

/** Density-independent pixels to screen pixels, at the display's density (rounded). */
object DimenUtil {
    /**
     * Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 gives 28 px.
     */
    @JvmStatic
    fun toPixels(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Float): Int = toPixels(dp)

    @JvmStatic
    fun dp(dp: Float): Int = toPixels(dp)

    @JvmStatic
    fun dipToPx(dp: Float): Int = toPixels(dp)

    @JvmStatic
    fun toPx(dp: Float): Int = toPixels(dp)
}
