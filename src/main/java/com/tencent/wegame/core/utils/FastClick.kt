package com.tencent.wegame.core.utils

import android.os.SystemClock

/**
 * Tells a tap that follows the last one too closely (within 500 ms), so a burst of taps acts once.
 */
object FastClick {
    private const val MIN_INTERVAL_MS = 500L
    private var lastClickTime = -MIN_INTERVAL_MS

    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = now - lastClickTime < MIN_INTERVAL_MS
        lastClickTime = now
        return fast
    }
}
