/*
 * Season header data that also carries a season year and a background style code. Merge copies
 * four fields from a Program and returns whether any changed. The begin-day time is exposed
 * through the provider interface.
 */
package com.tencent.privaza.livestream.home.item

import androidx.annotation.Keep
import com.tencent.privaza.livestream.protocol.BeginYearMonthDayProvider
import com.tencent.privaza.livestream.protocol.Program
import com.tencent.wegame.livestream.protocol.ProgramMerger

@Keep
class LOLSeasonHeaderBean : BeginYearMonthDayProvider, ProgramMerger {

    override val beginYearMonthDayInMS: Long
        get() {
            return groupDateInMS
        }

    var year = ""
    var title = ""
    /**
     * Copied from seasonHeaderBkgStyleCode. It stays 0 until a merge sets it.
     */
    var bkgStyleCode = 0
    var groupDateInMS = 0L

    /**
     * A null program changes nothing and returns false.
     */
    override fun merge(program: Program?): Boolean {
        if (program == null) {
            return false
        }

        // Each field is compared and copied on its own, so one difference never stops the later
        // fields from being checked.
        var change = false
        if (this.year != program.seasonYear) {
            this.year = program.seasonYear
            change = true
        }

        if (this.title != program.seasonName) {
            this.title = program.seasonName
            change = true
        }

        if (this.bkgStyleCode != program.seasonHeaderBkgStyleCode) {
            this.bkgStyleCode = program.seasonHeaderBkgStyleCode
            change = true
        }

        if (this.groupDateInMS != program.beginYearMonthDayInMS) {
            this.groupDateInMS = program.beginYearMonthDayInMS
            change = true
        }

        // If only the style code differs, the result is true. If all four fields match, it is
        // false and nothing is written.
        return change
    }
}
