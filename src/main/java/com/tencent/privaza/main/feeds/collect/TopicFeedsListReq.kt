/*
 * Gson body for one page of topic feeds, naming the game, user, topic, title and tags.
 */
package com.tencent.privaza.main.feeds.collect

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TopicFeedsListReq {
    @SerializedName(value = "game_id")
    var gameId: Long = 0

    @SerializedName(value = "tgpid")
    var tgpid: Long = 0

    @SerializedName(value = "topic_id")
    var topicId: String = ""

    @SerializedName(value = "title")
    var title: String = ""

    @SerializedName(value = "tag_list")
    var tagList: List<TopicTagBase> = ArrayList()

    /**
     * Paging position sent as start_idx, the same key CollectFeedsListReq uses.
     */
    @SerializedName(value = "start_idx")
    var nextPos: String = ""
}
