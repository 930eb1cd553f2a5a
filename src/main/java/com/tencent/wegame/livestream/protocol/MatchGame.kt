package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.livestream.protocol.Team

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
