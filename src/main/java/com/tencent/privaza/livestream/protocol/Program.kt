/*
 * Gson reads a program from the season list or the match-change broadcast into these fields. It
 * skips the @Transient ones, which are filled in afterwards. Getters turn the second-based begin
 * and server times into day starts and an hour:minute label. merge folds a newer copy into an
 * existing one field by field, and statusOrder ranks statuses for programs that start at the same
 * time.
 */
package com.tencent.privaza.livestream.protocol

import android.util.SparseIntArray
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.livestream.getDayStartMillis
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects

/**
 * One match of the schedule (a program): its teams, state and start time, as the season list and
 * the room's match-change broadcast carry it. The season fields and the server time are stamped on
 * it when the schedule is assembled.
 */
@Keep
class Program : BeginYearMonthDayProvider {

    @SerializedName("program_id")
    var id: Long = 0

    @SerializedName("live_id")
    var liveId: Long = 0

    /**
     * 1 upcoming, 2 on air, 3 over.
     */
    @SerializedName("status")
    var status: Int = 0

    @SerializedName("begin_time")
    var beginTimestampInSec: Int = 0

    @SerializedName("team_list")
    var teamList: List<Team> = emptyList()

    @SerializedName("is_follow")
    var hasFollow: Boolean = false

    @SerializedName("replay_intent")
    var replayJumpIntent: String = ""

    @SerializedName("guess_intent")
    var guessJumpIntent: String = ""

    /**
     * The id the room's team thumbs-up (666) counts are kept under.
     */
    @SerializedName("thumb_program_id")
    var thumbId: String = ""

    @SerializedName("season_id")
    var seasonId: Long = 0

    @SerializedName("season_name")
    var seasonName: String = ""

    @SerializedName("season_year")
    var seasonYear: String = ""

    /**
     * Gson skips transient fields, so this field and the two below are never read from or written
     * to JSON; they keep their defaults until code sets them.
     */
    @Transient
    var seasonHeaderBkgStyleCode: Int = 0

    @Transient
    var seasonDefaultProgramId: Long = 0

    @Transient
    var serverTimestampInSec: Int = 0

    /**
     * With seasonYear "Y1" and seasonName "Cup" the title is "Y1 Cup". A name that already starts
     * with "Y1", or an empty year, is returned as it is.
     */
    val seasonTitle: String
        get() = if (seasonYear.isEmpty() || seasonName.startsWith(seasonYear)) seasonName else "$seasonYear $seasonName"

    /**
     * Used for logs such as toString; any status outside 1 to 3 shows as unknown(n).
     */
    val statusText: String
        get() = when (status) {
            1 -> "upcoming"
            2 -> "playing"
            3 -> "over"
            else -> "unknown($status)"
        }

    override val beginYearMonthDayInMS: Long
        get() = getDayStartMillis(beginTimestampInSec)

    /**
     * Reads serverTimestampInSec, which stays 0 until it is stamped.
     */
    val serverTodayYearMonthDayInMS: Long
        get() = getDayStartMillis(serverTimestampInSec)

    /**
     * The 1000L factor makes the product a Long. In Int arithmetic, 3_000_000 s times 1000 would
     * exceed Int.MAX_VALUE (2_147_483_647) and wrap.
     */
    val beginHourMinute: String
        get() = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(beginTimestampInSec * 1000L))

    fun followState(follow: Boolean) {
        hasFollow = follow
    }

    /**
     * Refreshes this program from other's non-empty values (teams side by side); true when
     * anything changed.
     */
    fun merge(other: Program): Boolean {
        var change = false
        // A zero or empty value in other means the value was not given, so merge never clears a
        // field here. id, seasonId, hasFollow, thumbId and the season fields are not merged at
        // all.
        if (other.liveId != 0L && liveId != other.liveId) {
            liveId = other.liveId
            change = true
        }
        if (other.status != 0 && status != other.status) {
            status = other.status
            change = true
        }
        if (other.beginTimestampInSec != 0 && beginTimestampInSec != other.beginTimestampInSec) {
            beginTimestampInSec = other.beginTimestampInSec
            change = true
        }
        if (other.replayJumpIntent.isNotEmpty() && replayJumpIntent != other.replayJumpIntent) {
            replayJumpIntent = other.replayJumpIntent
            change = true
        }
        if (other.guessJumpIntent.isNotEmpty() && guessJumpIntent != other.guessJumpIntent) {
            guessJumpIntent = other.guessJumpIntent
            change = true
        }
        // When the team counts match, each team merges with the one at its index. Otherwise
        // other's list replaces this one unless it is empty. For example, 2 teams here and 3 in
        // other are replaced, while 2 here and 0 in other are kept.
        if (teamList.size == other.teamList.size) {
            teamList.forEachIndexed { index, team -> if (team.merge(other.teamList[index])) change = true }
        } else if (other.teamList.isNotEmpty()) {
            teamList = other.teamList
            change = true
        }
        return change
    }

    /**
     * Compares the server-given fields but not thumbId, the season name and year, or the transient
     * fields, so programs that differ only there are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Program) return false
        return id == other.id && liveId == other.liveId && status == other.status
                && beginTimestampInSec == other.beginTimestampInSec && seasonId == other.seasonId
                && hasFollow == other.hasFollow && teamList == other.teamList
                && replayJumpIntent == other.replayJumpIntent && guessJumpIntent == other.guessJumpIntent
    }

    /**
     * Hashes a subset of the fields that equals compares, so equal programs always hash alike.
     */
    override fun hashCode(): Int {
        return Objects.hash(id, liveId, status, beginTimestampInSec, seasonId, hasFollow, teamList)
    }

    override fun toString(): String {
        return "Program{id=$id, seasonId=$seasonId, liveId=$liveId, status=$statusText, begin=$beginTimestampInSec, teamList=$teamList}"
    }

    companion object {
        /**
         * Maps status to rank: 2→0, 1→1, 3→2. SparseIntArray.get returns 0 for an absent key, so a
         * status outside 1 to 3 read with plain get ranks with on-air.
         */
        private val STATUS_ORDER = SparseIntArray().apply {
            put(2, 0)
            put(1, 1)
            put(3, 2)
        }

        /**
         * Rank of each status among programs that start at the same time: on air, upcoming, over.
         */
        fun statusOrder(): SparseIntArray = STATUS_ORDER
    }
}
