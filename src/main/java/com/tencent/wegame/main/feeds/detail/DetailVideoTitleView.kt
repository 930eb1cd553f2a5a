/*
 * Adjusts the player's title bar each time the base class handles its title view. On the first
 * call it measures itself and grows by half the status bar height, then sets status bar
 * translucency by whether full screen was clicked, and hides the title text while no network is
 * available.
 */
package com.tencent.wegame.main.feeds.detail

import android.app.Activity
import android.content.Context
import android.view.View
import com.tencent.wegame.core.appbase.StatusBarUtils as ScreenUtils
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.privaza.framework.common.device.UiUtils
import com.tencent.wegame.videoplayer.common.View.VideoTitleView as WGVideoTitleView

class DetailVideoTitleView : WGVideoTitleView {
    var titleBarHeight = -1
    var titleViewY = -1f

    constructor(context: Context, builder: PlayerConfig): super(context, builder)

    override fun dealTitleView(clickFullScreen: Boolean) {
        super.dealTitleView(clickFullScreen)

        // -1 means not yet measured, so this runs once; e.g. a measured 120 px with a 72 px status
        // bar gives height 156 and top padding 36.
        if(titleBarHeight < 0) {
            measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

            titleBarHeight = measuredHeight
            layoutParams.height = titleBarHeight + UiUtils.getStatusBarHeight(context).toInt() / 2
            setPadding(0, UiUtils.getStatusBarHeight(context).toInt() / 2, 0, 0)
            requestLayout()
        }

        if (clickFullScreen) {
            // These hard casts require the context to be an Activity, or a ClassCastException is
            // thrown.
            ScreenUtils.setTranslucentStatusFlag((getContext() as Activity).window, true)
        } else {
            ScreenUtils.setTranslucentStatus(getContext() as Activity)
            ScreenUtils.setTranslucentStatusFlag((getContext() as Activity).window, false)
        }

        if (!NetworkUtils.isNetworkAvailable(getContext() as? Activity)) {
            mTitle.visibility = View.INVISIBLE
        } else {
            mTitle.visibility = View.VISIBLE
        }

    }


}
