/*
 * Holds a feed's news_info object, which Gson reads into feedNewsInfo. The getter and the setter
 * share that one field, so a setter call replaces the parsed value.
 */
package com.tencent.wegame.main.feeds.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import com.tencent.wegame.service.business.bean.ParentFeedsEntity;

/**
 * A news feed.
 */
@Keep
public class NewsFeedsEntity extends ParentFeedsEntity {
    @SerializedName("news_info")
    private FeedNewsInfo feedNewsInfo;

    public FeedNewsInfo getFeedNewsInfo() {
        return feedNewsInfo;
    }

    public void setFeedNewsInfo(FeedNewsInfo feedNewsInfo) {
        this.feedNewsInfo = feedNewsInfo;
    }
}
