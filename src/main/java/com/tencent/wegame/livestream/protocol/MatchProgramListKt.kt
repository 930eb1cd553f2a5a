/*
 * Turns match server responses into schedule data. selectDefaultGame restores an earlier game
 * choice or falls back to the first game. assembleProgramList tags programs with their season,
 * keeps those from the server's today onward, and lays them out by day and season as header and
 * program rows, counting each day's matches.
 */
package com.tencent.wegame.livestream.protocol

import app.log2.Logger
import com.blankj.utilcode.util.TimeUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.livestream.R
import com.tencent.privaza.livestream.getDayStartMillis
import com.tencent.privaza.livestream.home.item.DayMatchCountBean
import java.text.SimpleDateFormat
import java.util.Locale
import com.tencent.privaza.livestream.protocol.GetMatchGameListRsp
import com.tencent.privaza.livestream.protocol.GetMatchSeasonListRsp
import com.tencent.privaza.livestream.protocol.Season
import com.tencent.privaza.livestream.protocol.Program

/**
 * Example with games [5, 7]: previous 7 keeps 7 and passes false as the second argument; previous
 * null or 9 picks 5 and passes true; an empty list with previous null passes null and false.
 */
fun selectDefaultGame(prevSelectedGameId: Long?, rsp : GetMatchGameListRsp): GameSelection {
    val restoredGame = rsp.gameList.firstOrNull {prevSelectedGameId?.let {prev -> it.id == prev} ?: false}
    val defaultGame = restoredGame ?: rsp.gameList.firstOrNull()
    val selection = GameSelection(
            rsp.gameList,
            defaultGame?.id != prevSelectedGameId,
            defaultGame
    )
    return selection
}

fun assembleProgramList(logger: Logger, gameId: Long, rsp: GetMatchSeasonListRsp): ProgramListAssembleResult {
    val beanList = arrayListOf<Any>()
    val dayMatchCountBook = mutableMapOf<Long, DayMatchCountBean>()

    val todayYearMonthDayInMS = getDayStartMillis(rsp.serverTimestampInSec)

    val seasonDefaultLiveIdBook : LinkedHashMap<Long, Season> = LinkedHashMap()

    // The outer map's result is the filtered list, so the inner map only serves to copy season
    // fields onto every program before the filter reads its day values.
    rsp.seasonList.map {season ->
        seasonDefaultLiveIdBook[season.id] = season
        season.programList.map { program ->
            program.seasonId = season.id
            program.seasonName = season.name
            program.seasonYear = season.year
            program.seasonHeaderBkgStyleCode = season.headerBkgStyleCode
            program.seasonDefaultProgramId = season.defaultProgramId
            program.serverTimestampInSec = rsp.serverTimestampInSec
        }
        season.programList.filter {
            program -> program.beginYearMonthDayInMS >= program.serverTodayYearMonthDayInMS
        }
    }.flatten().sortedWith(compareBy({ it.beginTimestampInSec }, {
        Program.Companion.statusOrder().get(it.status, 0)
    })).groupBy { program ->
        program.beginYearMonthDayInMS
    }.mapValues { (_, programs) ->
        programs.groupBy { program ->
            program.seasonId
        }
    }.forEach { (date, map) ->
        logger.info("[assembleProgramList] date=${TimeUtils.millis2String(date, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))}")
        val matchCountOfTheDate = map.entries.fold(0) { acc, (seasonId, programList) ->
            logger.info("[assembleProgramList]     seasonId=${seasonId}")
            // The header is inserted at this index after the season's programs are appended. For
            // example, season A with two programs and season B with one on the same day yield
            // headerA, a1, a2, headerB, b1 and a count of 3.
            val dividerIndex = beanList.size
            // Reassigned for every program, so the header is built from the group's last one;
            // groupBy never produces an empty group, so it is always set before use.
            lateinit var firstProgram : Program
            programList.map {
                firstProgram = it
                val seasonName = it.seasonName
                val seasonYear = it.seasonYear
                val headerBkgStyleCode = it.seasonHeaderBkgStyleCode
                beanList.add(it)

                logger.info("[assembleProgramList]         program=$it")

            }.size.let {count -> acc + count }.also {matchCountOfTheDate ->
                // the season header goes in front of this season's programs of the day
                beanList.add(dividerIndex, HeaderFactory.create(gameId).build(firstProgram))
            }
        }

        val dayMatchCountBean = DayMatchCountBean().apply {
            this.gameId = gameId
            title = "${if (date == todayYearMonthDayInMS) "今天" else TimeUtils.millis2String(date, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))}共${matchCountOfTheDate}场直播"
            dateProgramCount = matchCountOfTheDate
        }
        dayMatchCountBook[date] = dayMatchCountBean
    }

    // today always gets an entry, even without programs
    if ( !dayMatchCountBook.containsKey(todayYearMonthDayInMS)) {
        val dayMatchCountBean = DayMatchCountBean().apply {
            this.gameId = gameId
            title = AppUtils.getString(R.string.match_program_list_protocol_2)
            dateProgramCount = 0
        }
        dayMatchCountBook[todayYearMonthDayInMS] = dayMatchCountBean
    }
    return ProgramListAssembleResult(beanList,
            dayMatchCountBook,
            todayYearMonthDayInMS,
            seasonDefaultLiveIdBook,
            rsp.guessIntent,
            rsp.historyMatchesIntent)
}
