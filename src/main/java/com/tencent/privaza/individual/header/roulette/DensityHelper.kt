/*
 * Converts dp to pixels with the system display density read once at load, rounding to nearest by
 * adding 0.5 before truncating, and reports the screen width in pixels.
 */
package com.tencent.privaza.individual.header.roulette

import android.content.res.Resources

object DensityHelper {
    val instance: DensityHelper get() = this
    private var density =  Resources.getSystem().displayMetrics.density

    fun dpToPx(dp: Float): Int {
        return (dp * density + 0.5f).toInt()
    }

    fun dpToPxRounded(data: Float): Int {
        val result = (data * density + 0.5f)
        return result.toInt()
    }

    fun screenWidth(): Float {
        return Resources.getSystem().displayMetrics.widthPixels.toFloat()
    }
}
