package com.tencent.wegame.livestream.protocol

/**
 * The match page's game choice (see selectDefaultGame): the games listed, whether the choice
 * differs from the previous one, and the game chosen (null for an empty list).
 */
data class GameSelection(
        val gameList: List<MatchGame>,
        val changed: Boolean,
        val selectedGame: MatchGame?
)

/** The games listed (GetMatchGameListRsp.getGameList), as selectDefaultGame reads them. */
val com.tencent.privaza.livestream.protocol.GetMatchGameListRsp.gameList: List<MatchGame>
    get() = getGameList()
