/*
 * Request body for the game feeds list, serialized by Gson as tgpid, game_id and start_idx. An
 * empty start_idx asks for the first page.
 */
package com.tencent.wegame.main.feeds.gamenews

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *   "proxy/index/feeds_list_svr/get_game_feeds_list"
 * */
@Keep
class GameFeedsListReq {
    @SerializedName("tgpid")
    var tgpid: Long = 0
    @SerializedName("game_id")
    var gameId: Long = -1 // mGameId
    @SerializedName("start_idx")
    var startIdx: String = ""
}
