/*
 * Holds the full game list from the server and exposes a filtered view of it. getGameList and
 * toString both read originGameList.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.livestream.protocol.MatchGame

@Keep
class GetMatchGameListRsp : CacheResult() {
    @SerializedName("game_list")
    var originGameList: List<MatchGame> = listOf()

    /**
     * Filters on every call, so the result is a new list. For ids 1, 26 and 3 it returns just the
     * id-26 entry, and an empty list if none match.
     */
    fun getGameList(): List<MatchGame> {
        return originGameList.filter { matchGame -> matchGame.id == 26L }
    }

    /**
     * Logs both the filtered and the full list so they can be compared.
     */
    override fun toString(): String {
        return "GetMatchGameListRsp{" +
                "errorCode=" + result +
                ", errorMsg=" + errmsg +
                ", gameList=" + getGameList() +
                ", originGameList=" + originGameList +
                '}'
    }
}
