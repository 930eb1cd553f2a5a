/*
 * Holds a feed's live_info object, which Gson reads into feedLiveInfo by that key; it has a getter
 * and no setter.
 */
package com.tencent.wegame.main.feeds.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import com.tencent.wegame.service.business.bean.ParentFeedsEntity;

/**
 * A live stream feed.
 */
@Keep
public class LiveFeedsEntity extends ParentFeedsEntity {
    @SerializedName("live_info")
    private FeedLiveInfo feedLiveInfo;

    public FeedLiveInfo getFeedLiveInfo() {
        return feedLiveInfo;
    }
}
