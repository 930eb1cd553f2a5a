package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.livestream.protocol.Team
import com.tencent.privaza.livestream.ColorResources
import com.tencent.wegame.livestream.R

@Keep
class MatchGame {
    companion object {
        const val GAME_ID_DNF = 1L
        const val GAME_ID_CF = 2L
        const val GAME_ID_LOL = 26L
        const val GAME_ID_PUBG = 2000326L

        /**
         * Mutable companion state, so one value is shared by every caller in the process. It
         * starts null.
         */
        var selectTeam: Team? = null

        /**
         * Each getter looks up MatchGameConfig by game id and reads one field. A null id is passed
         * straight to from.
         */
        fun getGameCategory(gameId: Long?): Int {
            return MatchGameConfig.from(gameId).category
        }

        fun getGameTitle(gameId: Long?): String {
            return MatchGameConfig.from(gameId).title
        }

        fun getGameLevel(gameId: Long?): Int {
            return MatchGameConfig.from(gameId).level
        }

        fun getGameRank(gameId: Long?): Int {
            return MatchGameConfig.from(gameId).rank
        }

        fun getGameStatus(gameId: Long?): Int {
            return MatchGameConfig.from(gameId).status
        }

        fun getGameFlag(gameId: Long?): Int {
            return MatchGameConfig.from(gameId).flag
        }
        fun getGameOrder(gameId: Long?): Int {
            return MatchGameConfig.from(gameId).order
        }

        /** The text colour of a game's day label: light on the LOL season's dark banner, dark elsewhere. */
        fun getGameLabelStyle(gameId: Long?): Int {
            return if (MatchGameConfig.from(gameId).gameId == GAME_ID_LOL) ColorResources.C3 else ColorResources.C7
        }

        /** The colour of a game's program sheet. */
        fun getSheetBkgColorRes(gameId: Long?): Int {
            return if (MatchGameConfig.from(gameId).gameId == GAME_ID_LOL) R.color.match_sheet_bkg_lol else R.color.match_sheet_bkg_default
        }

        /** The top background of a game's program sheet, and of its match moments' headers. */
        fun getSheetTopBkgRes(gameId: Long?): Int {
            return if (MatchGameConfig.from(gameId).gameId == GAME_ID_LOL) R.drawable.match_sheet_top_bkg_lol else R.drawable.match_sheet_top_bkg_default
        }

        fun getBackground(gameId: Long?): Int = getSheetTopBkgRes(gameId)

        /** The colour of the score bar over a game's two teams. */
        fun getTeamColor(gameId: Long?): Int = getSheetBkgColorRes(gameId)

        fun get(gameId: Long?): Int = getBackground(gameId)
    }


    /**
     * 游戏id
     */
    @SerializedName(value = "game_id")
    var id: Long = 0

    /**
     * 游戏名称
     */
    @SerializedName(value = "game_name")
    var name = ""

    override fun toString(): String {
        return "MatchGame{" +
                "id=" + id +
                ", name=" + name +
                '}'
    }


}
