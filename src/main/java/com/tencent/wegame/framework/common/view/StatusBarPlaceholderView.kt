package com.tencent.wegame.framework.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.privaza.framework.common.device.UiUtils

/** A blank view as tall as the status bar, for content laid out under a transparent status bar. */
class StatusBarPlaceholderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        View(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), UiUtils.getStatusBarHeight(context).toInt())
    }
}
