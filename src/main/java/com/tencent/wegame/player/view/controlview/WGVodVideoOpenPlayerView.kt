/*
 * Makes the on-demand video variant of the open-player view show its background image uncropped,
 * and sends taps on the more icon to the video control listener as MORE_CLICK.
 */
package com.tencent.wegame.player.view.controlview

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.tencent.privaza.ViewIds
import com.tencent.wegame.drawable2.player.view.OpenPlayerView
import com.tencent.wegame.drawable2.player.action.ClickAction

class WGVodVideoOpenPlayerView(context: Context) : WGVideoOpenPlayerView(context), OpenPlayerView {

    init {
        baseControlView?.findViewById<ImageView>(ViewIds.iv_bg)?.scaleType = ImageView.ScaleType.FIT_CENTER//  视频播放界面，图片要完全显示
        findViewById<ImageView>(ViewIds.iv_more)?.setOnClickListener {
            // If no listener is set, the null-safe call drops the tap.
            videoControlListener?.onClickResponse(ClickAction.MORE_CLICK)
        }
    }
}
