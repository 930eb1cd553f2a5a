package com.tencent.wegame.core.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The refresh headers' and footers' loading mark: it fills as the list is pulled (progress 0 to 1).
 */
class WGLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    init {
        max = 100
    }

    fun setProgress(progress: Float) {
        setProgress((progress * max).toInt())
    }
}
