package com.tencent.wegame.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * A small count badge: hidden at zero, the number itself up to a limit, the overflow text above it.
 */
class BadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun setCount(count: Long) {
        setCount(count, Long.MAX_VALUE, "")
    }

    fun setCount(count: Long, max: Long, overflowText: String) {
        if (count <= 0) {
            visibility = View.GONE
            return
        }
        text = if (count > max) overflowText else count.toString()
        visibility = View.VISIBLE
    }
}
