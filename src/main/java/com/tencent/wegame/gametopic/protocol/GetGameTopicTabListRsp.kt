/*
 * Tab list response that extends CacheResult and holds the topic's base info and its tabs, with
 * shortcuts to the title and banners.
 */
package com.tencent.wegame.gametopic.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.cache.CacheResult

@Keep
class GetGameTopicTabListRsp : CacheResult() {
    @SerializedName("topic_base")
    var basicInfo: TopicBasicInfo = TopicBasicInfo()

    @SerializedName("topic_tab")
    var tabs: List<TopicTabBaseBean> = listOf()

    val banners: List<TopicBanner> get() = basicInfo.banners

    /**
     * Never empty: when the server sends no tabs, a new list holding one TopicNullTabBean is
     * returned instead.
     */
    val nonEmptyTabs: List<TopicTabBaseBean>
        get() = if (tabs.isEmpty()) {
            listOf(TopicNullTabBean())
        } else {
            tabs
        }

    val title: String get() = basicInfo.title
}
