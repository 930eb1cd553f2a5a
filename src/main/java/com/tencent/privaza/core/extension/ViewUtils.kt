/*
 * Visibility toggles between shown and either hidden (keeps its space) or gone (takes no space),
 * plus an integer clamp.
 */
package com.tencent.privaza.core.extension

import android.view.View

fun View.setVisibleOrInvisible(isVisible: Boolean) {
    if (isVisible) {
        visibility = View.VISIBLE
    } else {
        visibility = View.INVISIBLE
    }
}

fun View.setVisibleOrGone(isVisible: Boolean) {
    if (isVisible) {
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}

/**
 * Example: clamp(15, 0, 10) gives 10. If min exceeds max, the result is min.
 */
fun clamp(v: Int, min: Int, max: Int): Int {
    return Math.max(min, Math.min(v, max))
}
