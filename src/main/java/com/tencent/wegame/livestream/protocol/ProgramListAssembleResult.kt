/*
 * Holds assembleProgramList's output: header and program rows, day count entries keyed by day
 * start millis, the server's today key, seasons by id in server order, and the two intent strings.
 */
package com.tencent.wegame.livestream.protocol

import com.tencent.privaza.livestream.home.item.DayMatchCountBean
import com.tencent.privaza.livestream.protocol.Season

data class ProgramListAssembleResult(
        val beanList: List<Any>,
        val dayMatchCountBook: Map<Long, DayMatchCountBean>,
        val serverTodayYearMonthDayInMS: Long,
        val seasonDefaultLiveIdBook : LinkedHashMap<Long, Season>,
        val guessIntent: String,
        val historyMatchesIntent : String
) {
    /** The my-guess page's link (the schedule's my-guess entry opens it). */
    val scheme: String get() = guessIntent
}
