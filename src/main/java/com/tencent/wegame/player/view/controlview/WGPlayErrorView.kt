/*
 * Error-screen variant that, after its parent's setup, hides the more button and pads the title
 * bar down by the status bar height.
 */
package com.tencent.wegame.player.view.controlview

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.tencent.wegame.drawable2.R
import com.tencent.privaza.framework.common.device.UiUtils

/**
 * 控制面板
 */
class WGPlayErrorView(context: Context) : WGVideoPlayErrorView(context) {
    init {
        (findViewById<ImageView>(R.id.iv_more))?.visibility = View.GONE
        titleView?.setPadding(0, UiUtils.getStatusBarHeight(context).toInt(), 0, 0)
    }
}
