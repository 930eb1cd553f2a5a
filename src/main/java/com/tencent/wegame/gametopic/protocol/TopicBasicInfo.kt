/*
 * Topic header data read from the response's topic_base object: game and topic ids, title and
 * banners, each defaulting to zero or empty.
 */
package com.tencent.wegame.gametopic.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TopicBasicInfo {
    @SerializedName("game_id")
    var gameId: Long = 0

    @SerializedName("topic_id")
    var topicId: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("banners")
    var banners: List<TopicBanner> = emptyList()
}
