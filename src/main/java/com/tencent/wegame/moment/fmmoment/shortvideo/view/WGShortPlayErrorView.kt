package com.tencent.wegame.moment.fmmoment.shortvideo.view

import android.content.Context
import com.tencent.wegame.player.view.controlview.WGVideoPlayErrorView

/**
 * The error view of the short-video list's player.
 */
class WGShortPlayErrorView(context: Context) : WGVideoPlayErrorView(context)
