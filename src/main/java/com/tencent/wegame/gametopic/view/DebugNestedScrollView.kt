package com.tencent.wegame.gametopic.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.core.widget.NestedScrollView

/**
 * The topic home's nested scroll view, which logs its scrolling while the shared debugEnabled
 * flag is on (GameTopicModule switches it off), like DebugFrameLayout beside it.
 */
class DebugNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (debugEnabled) Log.v("nib-test", "onScrollChanged $oldt -> $t")
    }

    companion object {
        var debugEnabled = true
    }
}
