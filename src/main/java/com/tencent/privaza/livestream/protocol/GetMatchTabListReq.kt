/*
 * Request body for GetMatchTabListProtocol; gameId defaults to 0L when not set.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GetMatchTabListReq {
    /**
     * 游戏ID
     */
    @SerializedName("game_id")
    var gameId: Long = 0L
}
