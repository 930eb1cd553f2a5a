/*
 * A match tab that shows a topic's feeds, keyed by game id, topic id and topic title. Gson fills
 * the three fields from the JSON keys named below. The fragment comes from the feeds service.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import app.service.ServiceManager
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.service.business.FeedsServiceProtocol
import java.util.Objects

@Keep
class MatchFeedsTabBean : MatchTabBaseBean() {

    /**
     * 游戏id
     */
    @SerializedName(value = "game_id")
    var gameId: Long = 0

    /**
     * 话题id
     */
    @SerializedName(value = "topic_id")
    var topicId: String = ""

    /**
     * 话题名称
     */
    @SerializedName(value = "topic_title")
    var topicTitle: String = ""

    /**
     * Asks the feeds service for a topic feeds fragment, passing the three fields together with
     * "{}", an empty list and true as fixed arguments.
     */
    override fun buildTabFragment(): Fragment {
        return ServiceManager.getService(FeedsServiceProtocol::class.java)
            .getTopicFeedsFragment(gameId, topicId, topicTitle, "{}", emptyList(), true)
    }

    /**
     * Equal only when the base bean's check passes, the other object is a MatchFeedsTabBean and
     * game id, topic id and topic title all match.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
                && other is MatchFeedsTabBean
                && other.gameId == gameId
                && other.topicId == topicId
                && other.topicTitle == topicTitle
    }

    /**
     * Folds the base hash into the same three fields equals compares, so two beans that pass
     * equals get the same hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(super.hashCode(), gameId, topicId, topicTitle)
    }

}
