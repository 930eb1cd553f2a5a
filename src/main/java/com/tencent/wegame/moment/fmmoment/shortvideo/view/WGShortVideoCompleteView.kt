package com.tencent.wegame.moment.fmmoment.shortvideo.view

import android.content.Context
import android.widget.FrameLayout

/**
 * The view the short-video list's player shows when a video ends. The list loops its videos, so
 * it holds nothing of its own.
 */
class WGShortVideoCompleteView(context: Context) : FrameLayout(context)
