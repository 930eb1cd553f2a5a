/*
 * Request body for following a program; followAction must run before sending, otherwise "op" is
 * sent as -1.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MatchProgramFollowReq {
    @SerializedName("program_id")
    var programId: Long = 0

    @SerializedName("season_id")
    var seasonId: Long = 0

    @SerializedName("op")
    var opCode: Int = -1

    fun followAction(follow: Boolean) {
        // Sends 1 to follow and 2 to unfollow.
        opCode = if (follow) 1 else 2
    }
}
