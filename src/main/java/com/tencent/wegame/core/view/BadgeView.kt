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

    /** Shows this badge over the target view: added into the target when it holds children, else beside it in its parent. */
    fun bindTarget(target: View?) {
        (parent as? android.view.ViewGroup)?.removeView(this)
        val group = target as? android.view.ViewGroup ?: target?.parent as? android.view.ViewGroup ?: return
        group.addView(this)
    }

    fun setBadgeNumber(count: Int, max: Int, overflowText: String) {
        setCount(count.toLong(), max.toLong(), overflowText)
    }

    /** Takes the badge off its target (the argument is the animation, which this badge doesn't play). */
    fun hide(animation: Int) {
        visibility = View.GONE
        (parent as? android.view.ViewGroup)?.removeView(this)
    }
}
