/*
 * Adapts the video player control view for use in a list. On construction it crops the background
 * image to fill its view and hides the more button. Each refreshView call sets the title bar
 * height to 56dp after the base refresh has run.
 */
package com.tencent.wegame.gamestore

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.privaza.ViewIds
import com.tencent.wegame.drawable2.player.view.OpenPlayerView
import com.tencent.wegame.player.view.controlview.WGVideoOpenPlayerView

class WGListVideoOpenPlayerView(context: Context) : WGVideoOpenPlayerView(context), OpenPlayerView {


    override fun refreshView() {
        super.refreshView()

        // The height is set after the base refresh, so it is the last value applied in this call;
        // a missing title view or missing layout params leaves the height unchanged.
        val titleView = titleView
        titleView?.layoutParams?.run {
            height = ScreenUtils.dp2px(titleView.context, 56f)
        }
    }

    init {
        run {
            val baseControlView = baseControlView
            baseControlView?.let {
                val ivBg = it.findViewById<ImageView>(ViewIds.iv_bg)
                ivBg?.run {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }
        }
        run {
            val ivMore = findViewById<ImageView>(ViewIds.iv_more)
            ivMore?.run {
                visibility = View.GONE
            }
        }
    }
}
