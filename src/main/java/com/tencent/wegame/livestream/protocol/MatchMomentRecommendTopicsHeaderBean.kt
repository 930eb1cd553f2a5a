/*
 * Holds a recommended-topics header, made of a title and a list of topic beans, registered under
 * "recommend_topics". Equality checks the base type and title, then compares the lists with the
 * project's list helper.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.datasource.ListPluginAdapter
import com.tencent.privaza.livestream.equalsRecordingMismatches
import com.tencent.wegame.livestream.home.item.MatchMomentRecommendTopicsItemFactory
import java.util.Objects
import com.tencent.privaza.livestream.protocol.RecommendTopicBean

@Keep
class MatchMomentRecommendTopicsHeaderBean : MatchMomentHeaderBaseBean() {
    @SerializedName("topic_title")
    var title: String = ""

    @SerializedName("topic_list")
    var topics: List<RecommendTopicBean> = emptyList()

    /**
     * The list comparison runs last, so it is reached only after the base type, the class and the
     * title have all matched.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other) &&
                other is MatchMomentRecommendTopicsHeaderBean &&
                other.title == title &&
                other.topics.equalsRecordingMismatches(topics)
    }

    /**
     * Spreads each topic's hash after the list size, so order matters; for an empty list this
     * reduces to hashing the base hash, the title and 0.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            super.hashCode(),
            title,
            topics.size,
            *topics.toTypedArray()
        )
    }

    override fun headerClass(): Class<out ListPluginAdapter> {
        return MatchMomentRecommendTopicsItemFactory::class.java
    }
}
