package com.tencent.wegame.livestream.home.view.behavior

import android.content.Context
import com.tencent.privaza.framework.common.device.UiUtils
import com.tencent.wegame.livestream.R

/**
 * Where a live list's content starts: below the home header (status bar, toolbar with its top
 * margin, and the tab bar), which the list scrolls beneath.
 */
object BehaviorUtils {
    @JvmStatic
    fun contentTopOffset(context: Context): Int {
        val res = context.resources
        return res.getDimensionPixelSize(R.dimen.home_title_toolbar_real_height) +
                res.getDimensionPixelSize(R.dimen.home_title_toolbar_margin_top) +
                res.getDimensionPixelSize(R.dimen.home_title_tabbar_height) +
                UiUtils.getStatusBarHeight(context).toInt()
    }
}
