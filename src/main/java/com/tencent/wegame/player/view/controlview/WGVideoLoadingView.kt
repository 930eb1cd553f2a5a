/*
 * Loading indicator that inflates its layout into itself once. start and stop show or remove the
 * yellow loading view found in that layout.
 */
package com.tencent.wegame.player.view.controlview

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.tencent.wegame.core.view.WGLoadingViewYellow
import com.tencent.wegame.drawable2.R
import com.tencent.wegame.drawable2.player.view.LoadingIndicator

/**
 * 加载的布局
 */
class WGVideoLoadingView(context: Context) : FrameLayout(context), LoadingIndicator {
    override fun start() {
        findViewById<WGLoadingViewYellow>(R.id.loadingView).visibility = View.VISIBLE
    }

    override fun stop() {
        // GONE rather than INVISIBLE, so the loading view takes up no space while stopped.
        findViewById<WGLoadingViewYellow>(R.id.loadingView).visibility = View.GONE
    }


    init {
        View.inflate(context, R.layout.wg_video_loading_layout, this)
    }
}
