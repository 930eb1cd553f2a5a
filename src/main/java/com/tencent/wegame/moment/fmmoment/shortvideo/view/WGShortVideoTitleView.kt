package com.tencent.wegame.moment.fmmoment.shortvideo.view

import android.content.Context
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.videoplayer.common.View.VideoTitleView

/**
 * The title bar of the short-video list's player: the player's own title bar.
 */
class WGShortVideoTitleView(context: Context, builder: PlayerConfig) : VideoTitleView(context, builder)
