/*
 * Seek bar with a fixed look. Each of the three constructors repeats the same setup: indeterminate
 * mode off, fixed progress and thumb drawables, a 0 to 1000 range and no secondary progress. The
 * thumb offset is half the thumb's intrinsic width, and the right padding matches it. A change
 * made to one constructor must be copied to the other two.
 */
package com.tencent.wegame.player.view.controlview

import android.content.Context
import android.util.AttributeSet
import com.tencent.wegame.drawable2.R
import com.tencent.wegame.videoplayer.common.View.VideoAnimaitonSeekBar

/**
 * 播放进度条
 */
class WGVideoAnimaitonSeekBar : VideoAnimaitonSeekBar {
    constructor(context: Context) : super(context) {
        isIndeterminate = false
        progressDrawable = resources.getDrawable(R.drawable.wg_video_seekbar_progress)
        val indeterminateDrawable = resources
                .getDrawable(R.drawable.wg_video_progress_thumb)
        thumb = indeterminateDrawable
        // With max at 1000, a progress of 250 sits at one quarter of the track.
        max = 1000
        thumbOffset = indeterminateDrawable.intrinsicWidth / 2
        // Only the right side is padded, by the thumb offset. For example, a 40-pixel-wide thumb
        // gives an offset of 20 and a right padding of 20.
        setPadding(0, 0, thumbOffset, 0)
        secondaryProgress = 0
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        isIndeterminate = false
        progressDrawable = resources.getDrawable(R.drawable.wg_video_seekbar_progress)
        val thumb = resources
                .getDrawable(R.drawable.wg_video_progress_thumb)
        setThumb(thumb)
        max = 1000
        thumbOffset = thumb.intrinsicWidth / 2
        setPadding(0, 0, thumbOffset, 0)
        secondaryProgress = 0
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        isIndeterminate = false
        progressDrawable = resources.getDrawable(R.drawable.wg_video_seekbar_progress)
        val indeterminateDrawable = resources.getDrawable(R.drawable.wg_video_progress_thumb)
        thumb = indeterminateDrawable
        max = 1000
        thumbOffset = indeterminateDrawable.intrinsicWidth / 2
        setPadding(0, 0, thumbOffset, 0)
        secondaryProgress = 0

    }
}
