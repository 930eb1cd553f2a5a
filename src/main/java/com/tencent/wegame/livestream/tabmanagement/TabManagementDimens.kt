package com.tencent.wegame.livestream.tabmanagement

import com.tencent.wegame.core.ContextHolder

/**
 * The tab management grid's padding, in pixels: 12dp at the sides and bottom, none at the top.
 */
object TabManagementDimens {
    private fun dp(value: Int): Int =
            (value * ContextHolder.getApplicationContext().resources.displayMetrics.density + 0.5f).toInt()

    fun paddingLeft(): Int = dp(12)
    fun paddingTop(): Int = 0
    fun paddingRight(): Int = dp(12)
    fun paddingBottom(): Int = dp(12)
}
