/*
 * Season header data that refreshes itself from a Program. Merge copies the season name and
 * begin-day time and reports whether either changed. The begin time is also what the provider
 * interface exposes.
 */
package com.tencent.privaza.livestream.home.item

import androidx.annotation.Keep
import com.tencent.privaza.livestream.protocol.BeginYearMonthDayProvider
import com.tencent.privaza.livestream.protocol.Program
import com.tencent.wegame.livestream.protocol.ProgramMerger

@Keep
class DefaultSeasonHeaderBean : BeginYearMonthDayProvider, ProgramMerger {
    /**
     * Tracks groupDateInMS, so it reflects the last merged program's begin day.
     */
    override val beginYearMonthDayInMS: Long
        get() {
            return groupDateInMS
        }

    var gameId = 0L
    var title = ""
    var groupDateInMS = 0L

    /**
     * A null program leaves the fields alone and returns false.
     */
    override fun merge(program: Program?): Boolean {
        if (program == null) {
            return false
        }
        var change = false
        if (this.title != program.seasonName) {
            this.title = program.seasonName
            change = true
        }

        if (this.groupDateInMS != program.beginYearMonthDayInMS) {
            this.groupDateInMS = program.beginYearMonthDayInMS
            change = true
        }

        // True if either field differed. For example, the same title with a new date returns true.
        return change
    }
}
