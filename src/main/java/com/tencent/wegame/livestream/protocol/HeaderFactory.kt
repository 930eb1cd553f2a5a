package com.tencent.wegame.livestream.protocol

import com.tencent.privaza.livestream.home.item.DefaultSeasonHeaderBean
import com.tencent.privaza.livestream.home.item.LOLSeasonHeaderBean
import com.tencent.privaza.livestream.protocol.Program

/**
 * Builds the season header that goes in front of a season's programs of a day in the match
 * schedule: the LOL banner header (year, title and background style) for LOL, the plain header
 * (title) for the other games. The header takes its values from the season's program.
 */
abstract class HeaderFactory {

    abstract fun build(program: Program): ProgramMerger

    private class LolHeaderFactory : HeaderFactory() {
        override fun build(program: Program): ProgramMerger = LOLSeasonHeaderBean().apply { merge(program) }
    }

    private class DefaultHeaderFactory(private val gameId: Long) : HeaderFactory() {
        override fun build(program: Program): ProgramMerger = DefaultSeasonHeaderBean().apply {
            this.gameId = this@DefaultHeaderFactory.gameId
            merge(program)
        }
    }

    companion object {
        fun create(gameId: Long): HeaderFactory =
                if (gameId == MatchGame.GAME_ID_LOL) LolHeaderFactory() else DefaultHeaderFactory(gameId)
    }
}
