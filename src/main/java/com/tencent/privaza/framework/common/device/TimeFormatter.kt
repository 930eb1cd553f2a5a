/*
 * Formats a gap between two second-based timestamps as relative text or a date, and durations as
 * mm:ss. Gaps under a day give minute or hour text. Longer gaps print startTime's date and omit
 * the year when both times fall in the same year.
 */
package com.tencent.privaza.framework.common.device

import com.tencent.privaza.framework.common.StringRes
import com.tencent.privaza.framework.common.locale.AppUtils
import java.text.SimpleDateFormat

object TimeFormatter {
    @JvmStatic
    fun formatRelativeTime(startTime: Long, targetTime: Long): String {
        val sb = StringBuffer()
        val timeDiff = targetTime - startTime
        when {
            // Units are seconds, as the later multiplication by 1000 for dates shows; negative
            // gaps also read as right now.
            timeDiff < 60L -> {
                sb.append(AppUtils.getString(StringRes.right_now_txt))
            }
            timeDiff < 3600L -> {
                // Whole minutes are truncated, so 125 s gives 2.
                sb.append(AppUtils.getString(StringRes.format_time_min, timeDiff / 60))
            }
            timeDiff < 24 * 3600L -> {
                sb.append(AppUtils.getString(StringRes.format_time_hour, timeDiff / 3600))
            }
            else -> {
                val simpleDateFormat = SimpleDateFormat("yyyy")
                // Both years are formatted in the default time zone before they are compared.
                if (simpleDateFormat.format(targetTime * 1000) == simpleDateFormat.format(startTime * 1000)) {
                    val simpleDateFormat1 = SimpleDateFormat("MM-dd")
                    sb.append(simpleDateFormat1.format(startTime * 1000))
                } else {
                    val simpleDateFormat1 = SimpleDateFormat("yyyy-MM-dd")
                    sb.append(simpleDateFormat1.format(startTime * 1000))
                }
            }
        }
        return sb.toString()
    }

    @JvmStatic
    fun formatDuration(duration:Int?) :String {
        var durationStr = "00:00"
        if(duration != null) {
            // Minutes are not folded into hours, so 3725 gives 62:05.
            val minute = duration / 60
            val second = duration % 60
            durationStr = String.format("%02d:%02d", minute, second)
        }
        return durationStr
    }
}
