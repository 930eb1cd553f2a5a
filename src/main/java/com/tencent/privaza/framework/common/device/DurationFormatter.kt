/*
 * Turns time spans and counts into display text. formatTimeAgo picks a localized relative phrase
 * from two millisecond timestamps. formatSeconds renders seconds as mm:ss or hh:mm:ss.
 * formatPlayCount shortens large counts to a w suffix.
 */
package com.tencent.privaza.framework.common.device

import com.tencent.privaza.framework.common.StringRes
import com.tencent.privaza.framework.common.locale.AppUtils

class DurationFormatter {

    companion object {

        fun formatTimeAgo(startTime: Long, targetTime: Long): String {
            // Inputs are milliseconds; the difference becomes whole seconds, so 90000 ms gives 90.
            val timeDiff = (targetTime - startTime) / 1000

            return when {
                (timeDiff >= 0 && timeDiff < 30 * 60) -> {
                    AppUtils.getString(StringRes.right_now_txt)
                }
                timeDiff < 3600 -> {
                    AppUtils.getString(StringRes.w_g_time_util)
                }
                timeDiff < 24 * 3600 -> {
                    // Hours are truncated, so 5400 s gives 1.
                    AppUtils.getString(StringRes.format_time_hour, timeDiff / 3600)
                }
                timeDiff < 7 * 24 * 3600 -> {
                    AppUtils.getString(StringRes.format_time_day, timeDiff / (24 * 3600))
                }
                timeDiff < 14 * 24 * 3600 -> {
                    AppUtils.getString(StringRes.w_g_time_util_1)
                }
                timeDiff < 21 * 24 * 3600 -> {
                    AppUtils.getString(StringRes.w_g_time_util_2)
                }
                timeDiff < 28 * 24 * 3600 -> {
                    AppUtils.getString(StringRes.w_g_time_util_3)
                }
                else -> {
                    AppUtils.getString(StringRes.w_g_time_util_4)
                }
            }
        }

        fun formatSeconds(duration:Int?) :String {
            var durationStr = "00:00"
            if(duration != null) {
                // From an hour up the hours are shown, so 3725 gives 01:02:05, while 125 gives
                // 02:05; null keeps 00:00.
                if (duration >= 3600) {
                    val hour = duration / 3600
                    val minute = duration % 3600 / 60
                    val second = duration % 3600 % 60
                    durationStr = String.format("%02d:%02d:%02d", hour, minute, second)
                } else {
                    val minute = duration / 60
                    val second = duration % 60
                    durationStr = String.format("%02d:%02d", minute, second)
                }
            }
            return durationStr
        }

        // 格式化直播热度：小于10000 原样返回，否则以 w 为单位保留一位小数
        // 12000  1.2w
        fun formatPlayCount(count: Int): String {
            // Negative counts are treated as 0.
            val newCount = if (count < 0) 0 else count

            if (newCount < 10000) {
                return "$newCount"
            }

            // Rounds to the nearest thousand, so 12345 becomes 12 and prints 1.2w; 20400 becomes
            // 20 and prints 2w without a decimal.
            var num = (newCount + 500) / 1000
            if (num % 10 == 0) {
                return "${num / 10}w"
            }

            val prefix = num / 10.0
            return "${String.format("%.1f", prefix)}w"
        }
    }
}
