/*
 * Request body naming the game and topic whose tabs are fetched, using Gson field names.
 */
package com.tencent.wegame.gametopic.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GetGameTopicTabListReq {
    @SerializedName("game_id")
    var gameId: Long = 0

    @SerializedName("topic_id")
    var topicId: String = ""
}
