package com.tencent.wegame.framework.common.tabs

import android.content.Context
import android.util.TypedValue

/** Sizes for tab and title text. */
object TabUtils {
    /** The size in pixels of a text size given in sp, at the device's density and font scale. */
    fun sizeOf(context: Context, sp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), context.resources.displayMetrics).toInt()
}
