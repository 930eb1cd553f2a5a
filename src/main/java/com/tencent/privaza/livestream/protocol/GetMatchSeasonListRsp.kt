/*
 * Season data for a game, with two jump strings. Every field has a non-null default: 0, an empty
 * list or an empty string. The server timestamp is kept in seconds in an Int.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import com.google.gson.annotations.SerializedName

@Keep
class GetMatchSeasonListRsp : CacheResult() {
    /**
     * 服务器时间戳，秒
     */
    @SerializedName("server_timestamp")
    var serverTimestampInSec: Int = 0

    /**
     * 所有赛季列表
     */
    @SerializedName("season_list")
    var seasonList: List<Season> = emptyList()

    /**
     * 预测地址
     */
    @SerializedName("guess_intent")
    var guessIntent: String = ""

    /**
     * 历史赛事跳转
     */
    @SerializedName("history_matches_intent")
    var historyMatchesIntent: String = ""

    /**
     * Prints only the number of seasons rather than their contents, which keeps log lines short;
     * the two intent strings are printed in full.
     */
    override fun toString(): String {
        return "GetMatchSeasonListRsp{" +
                "errorCode=" + result +
                ", errorMsg=" + errmsg +
                ", #seasonList=" + seasonList.size +
                ", guessIntent=" + guessIntent +
                ", historyMatchesIntent=" + historyMatchesIntent +
                '}'
    }
}
