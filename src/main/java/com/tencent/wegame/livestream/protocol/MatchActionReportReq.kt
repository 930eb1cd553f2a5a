/*
 * JSON body naming the game, the user and the action being reported.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MatchActionReportReq {
    @SerializedName(value = "game_id")
    var gameId: Long = 0

    @SerializedName(value = "uid")
    var userId: Long = 0

    /**
     * Sent as an empty string when not set.
     */
    @SerializedName(value = "action_type")
    var actionType: String = ""
}
