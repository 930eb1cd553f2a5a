package com.tencent.wegame.livestream.protocol

/**
 * The games the match page knows, by game id (MatchGame's GAME_ID_* values): each one's title and
 * its place in the game list. An unknown id (or none) gets UNKNOWN.
 */
enum class MatchGameConfig(val gameId: Long, val title: String) {
    DNF(MatchGame.GAME_ID_DNF, "DNF"),
    CF(MatchGame.GAME_ID_CF, "CF"),
    LOL(MatchGame.GAME_ID_LOL, "LOL"),
    PUBG(MatchGame.GAME_ID_PUBG, "PUBG"),
    UNKNOWN(0L, "");

    val category: Int get() = ordinal
    val level: Int get() = 0
    val rank: Int get() = ordinal
    val status: Int get() = if (this == UNKNOWN) 0 else 1
    val flag: Int get() = 0
    val order: Int get() = ordinal

    companion object {
        fun from(gameId: Long?): MatchGameConfig = values().firstOrNull { it != UNKNOWN && it.gameId == gameId } ?: UNKNOWN
    }
}
