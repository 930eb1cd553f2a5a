/*
 * Holds a feed's topic_item object, which Gson reads into topicItem. TopicItem's title, banners
 * and buttons default to empty values.
 */
package com.tencent.wegame.main.feeds.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import com.tencent.wegame.service.business.bean.ParentFeedsEntity;

/**
 * A topic feed.
 */
@Keep
public class TopicFeedsEntity extends ParentFeedsEntity {
    @SerializedName("topic_item")
    private TopicItem topicItem;

    public TopicItem getTopicItem() {
        return topicItem;
    }
}
