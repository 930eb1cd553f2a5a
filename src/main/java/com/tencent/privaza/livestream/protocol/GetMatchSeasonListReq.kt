/*
 * Request body for GetMatchSeasonListProtocol; both ids default to 0L, and that value is sent
 * whenever a caller leaves one unset.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
/**
 * 获取赛季列表
 */
class GetMatchSeasonListReq {
    /**
     * 游戏ID
     */
    @SerializedName("game_id")
    var gameId: Long = 0L

    /**
     * 直播ID
     */
    @SerializedName("live_id")
    var liveId: Long = 0L
}
