/*
 * Helpers for a game list. One turns a last-online time in seconds into a relative "online ago"
 * label, picking a band from minutes up to months. The others fill a progress bar for hours played
 * and show the hours as text. The bar's fill comes from piecewise bands, so early hours count for
 * more, and the tint changes once the bar reaches 100.
 */
package com.tencent.privaza.individual.gamelist

import android.animation.ObjectAnimator
import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.tencent.privaza.core.extension.clamp
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.individual.R

object GameListUtils {

    // lastColonTime is in seconds; the result describes how long ago that was
    fun formatOnlineTime(lastColonTime: Int, statisticsTime: Int): String {
        // A non-positive time has no online label. It returns one fixed string only when
        // `statisticsTime` is also non-positive, and an empty string otherwise.
        if (lastColonTime <= 0) {
            if (statisticsTime <= 0) {
                return AppUtils.getString(R.string.game_list_utils_3)
            }
            return ""
        }

        // Both sides are in whole minutes. A time in the future gives a negative `diff` and falls
        // into the first band. For example, a `diff` of 150 gives 150/60 = 2 hours, and a `diff`
        // of 3000 is below 10080, so it gives 3000/1440 = 2 days.
        val diff = System.currentTimeMillis() / 60 / 1000 - (lastColonTime / 60)

        if (diff < 10) {
            return AppUtils.getString(R.string.game_list_utils)
        } else if (diff < 60) {
            return AppUtils.getString(R.string.game_list_utils_1)
        } else if (diff < 60 * 24) {
            return AppUtils.getString(R.string.online_before_hour, diff / 60)
        } else if (diff < 60 * 24 * 7) {
            return AppUtils.getString(R.string.online_before_day, diff / 60 / 24)
        } else if (diff < 60 * 24 * 30) {
            return AppUtils.getString(R.string.online_before_week, diff / 60 / 24 / 7)
        } else if (diff < 60 * 24 * 30 * 6) {
            return AppUtils.getString(R.string.online_before_month, diff / 60 / 24 / 30)
        } else {
            return AppUtils.getString(R.string.game_list_utils_2)
        }
    }

    // Each hour band fills its own share of the bar, so early hours advance it faster
    private fun calcProgressRatio(timeInHour: Int): Float {
        if (timeInHour <= 0) {
            return 0f
        }

        // The bands are (0,10], (10,100], (100,500] and (500,1000] hours, with shares summing to
        // 1.0. Anything at or above 1000 hours gives a full bar.
        fun timeAndRatio() = listOf(10 to 0.05f, 100 to 0.15f, 500 to 0.3f, 1_000 to 0.5f)

        var prevHour = 0
        var progressRatio = 0f
        for ((hour, ratio) in timeAndRatio()) {
            // Example for 50 hours: band 1 is full, giving 0.05. Band 2 adds 40/90 × 0.15 ≈ 0.067.
            // Band 3 clamps to 0, after which the check below stops the loop, for a total of about
            // 0.117.
            progressRatio += ((1f * clamp(timeInHour.minus(prevHour), 0, hour.minus(prevHour))) / hour.minus(prevHour)) * ratio
            if (timeInHour - prevHour <= 0) {
                break
            }
            prevHour = hour
        }

        return progressRatio
    }

    fun showProgress(progressHour: Int, progressBar: ProgressBar, durationView: TextView) {
        val ratio = calcProgressRatio(progressHour)
        val maxProgress = progressBar.max
        val progress = (ratio * maxProgress).toInt()

        // The bar is animated from 0 to its target over 500 ms on every call. It never starts from
        // the current progress.
        ObjectAnimator.ofInt(progressBar, "progress", 0, progress).setDuration(500).start()

        val context = progressBar.context
        // C2 is used when `progress` is 100 or more and C1 otherwise. The comparison is against
        // 100 itself, not against `progressBar.max`.
        progressBar.progressTintList = android.content.res.ColorStateList.valueOf(colorFor(context, progress >= 100))

        // The text shows the raw hour count, not the ratio.
        durationView.text = String.format(durationView.context.getString(R.string.format_hour), progressHour)
    }

    private fun colorFor(context: Context, filled: Boolean): Int {
        if (filled) {
            return ResourcesCompat.getColor(context.resources, R.color.C2, null)
        }
        return ResourcesCompat.getColor(context.resources, R.color.C1, null)
    }

}
