package com.tencent.wegame.moment.fmmoment.shortvideo.view

import android.content.Context
import com.tencent.wegame.player.view.controlview.WGVideoOpenPlayerView

/**
 * The cover view (open-player view) of the moment list's player.
 */
class WGMomentListVideoOpenPlayerView(context: Context) : WGVideoOpenPlayerView(context)
