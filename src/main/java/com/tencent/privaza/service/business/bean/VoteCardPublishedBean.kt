/*
 * Holds a vote card's id, title, deadline and options with their JSON names, and derives display
 * state from them. The deadline text measures the deadline against server time, or against the
 * device clock when no server time is set. It shows the remaining time in days, hours or minutes.
 * expired is true exactly when that text equals the cached cutoff string. merge folds an incoming
 * copy into this one, skipping empty or unlimited incoming values, and reports whether anything
 * changed.
 */
package com.tencent.privaza.service.business.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.main.moment_api.R
import kotlin.math.max

@Keep
class VoteCardPublishedBean {

    @SerializedName("vote_id")
    var id: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("dead_line")
    var expiredTimestampInSec: Int = 0

    @SerializedName("options")
    var options: MutableList<VoteCardOption> = arrayListOf()
        get() = field

    // Falls back to the local clock while no positive server time is set
    var serverNowTimestampInSec: Int = 0
        get() = if (field > 0) field else (System.currentTimeMillis() / SEC_IN_MS).toInt()

    val expireDurationText: String
        get() {
            return when (expiredTimestampInSec) {
                // A zero deadline means no cutoff and skips the duration calculation.
                EXPIRED_TIMESTAMP_UNLIMITED -> {
                    AppUtils.getString(R.string.vote_card_not_cutoff)
                }
                else -> {
                    // Seconds left times 1000 gives a Long in milliseconds. For example, 90
                    // seconds left gives 90000 ms, which shows as 1 minute. Under 60 seconds, or a
                    // past deadline, gives empty text and so the cutoff string.
                    val duration = (expiredTimestampInSec - serverNowTimestampInSec) * SEC_IN_MS
                    val durationText = formatDuration(duration)
                    when (durationText.isNotEmpty()) {
                        true -> AppUtils.getString(R.string.vote_card_cutoff_after, durationText)
                        else -> EXPIRED_TEXT
                    }
                }
            }
        }

    val expired: Boolean
        get() = expireDurationText == EXPIRED_TEXT

    /**
     * Index of the first option supported by me, or -1 if there is none; the return inside
     * forEachIndexed exits the getter itself.
     */
    val supportedOptionIndex: Int
        get() {
            options.forEachIndexed { idx, option ->
                if (option.supportedByMe) {
                    return idx
                }
            }
            return -1
        }

    /**
     * Same search as supportedOptionIndex but on the temporary support flag.
     */
    val supportedOptionIndexTemp: Int
        get() {
            options.forEachIndexed { idx, option ->
                if (option.supportedByMeTemp) {
                    return idx
                }
            }
            return -1
        }

    /**
     * Sum of all options' counts, 0 when there are no options.
     */
    val totalSupportedCount: Int
        get() {
            var count = 0
            options.forEach {
                count += it.supportedCount
            }
            return count
        }

    constructor()

    /**
     * Returns true if any field or option changed. An empty incoming id or title, or an unlimited
     * incoming deadline, is ignored, so merge can never clear those or reset the deadline to
     * unlimited.
     */
    fun merge(other: VoteCardPublishedBean): Boolean {
        var hasChange = false

        if (id != other.id) {
            if (other.id.isNotEmpty()) {
                id = other.id
                hasChange = true
            }
        }
        if (title != other.title) {
            if (other.title.isNotEmpty()) {
                title = other.title
                hasChange = true
            }
        }
        if (expiredTimestampInSec != other.expiredTimestampInSec) {
            if (other.expiredTimestampInSec != EXPIRED_TIMESTAMP_UNLIMITED) {
                expiredTimestampInSec = other.expiredTimestampInSec
                hasChange = true
            }
        }

        val toBeRemoved = arrayListOf<VoteCardOption>()
        val toBeAdded = arrayListOf<VoteCardOption>()

        // Options pair up by position: shared indices merge in place, extra incoming options are
        // appended, and local options past the incoming count are dropped. For example, 3 local
        // and 2 incoming merge indices 0 and 1 and remove index 2.
        for (idx in 0 until max(options.size, other.options.size)) {
            if (idx in options.indices && idx in other.options.indices) {
                if (options[idx].merge(other.options[idx])) {
                    hasChange = true
                }
            } else {
                if (idx !in options.indices) {
                    toBeAdded.add(other.options[idx])
                } else {
                    toBeRemoved.add(options[idx])
                }
                hasChange = true
            }
        }

        // Lists change only after the loop so the indices stay valid while scanning; at most one
        // of the two lists is non-empty.
        options.removeAll(toBeRemoved)
        options.addAll(toBeAdded)

        return hasChange
    }

    companion object {

        /**
         * Read once when the companion initialises; expired compares against this cached value.
         */
        private val EXPIRED_TEXT = AppUtils.getString(R.string.vote_card_cutoff)
        const val EXPIRED_TIMESTAMP_UNLIMITED = 0

        const val SEC_IN_MS = 1000L
        const val MIN_IN_MS = 60L * SEC_IN_MS
        const val HOUR_IN_MS = 60L * MIN_IN_MS
        const val DAY_IN_MS = 24L * HOUR_IN_MS

        /**
         * Uses the largest unit that fits and truncates. For example, 150 minutes gives 2 hours.
         * Anything under one minute, including negative values, returns empty text.
         */
        fun formatDuration(duration: Long): String {
            return when {
                duration >= DAY_IN_MS -> AppUtils.getString(R.string.vote_card_day, duration / DAY_IN_MS)
                duration >= HOUR_IN_MS -> AppUtils.getString(R.string.vote_card_hour, duration / HOUR_IN_MS)
                duration >= MIN_IN_MS -> AppUtils.getString(R.string.vote_card_min, duration / MIN_IN_MS)
                else -> ""
            }
        }
    }

}
