package com.tencent.wegame.mediapicker.video

import java.util.Locale

object VideoTimeFormatter {
    /**
     * A duration in whole seconds as minutes:seconds, both two digits ("01:05"); an hour or more
     * as hours:minutes:seconds.
     */
    @JvmStatic
    fun format(seconds: Long): String {
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val secs = seconds % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
        else String.format(Locale.US, "%02d:%02d", minutes, secs)
    }
}
