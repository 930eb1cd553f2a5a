/*
 * Reads the same news_info key as NewsFeedsEntity into its own FeedNewsInfo field. It has only a
 * getter, so callers can read the parsed value but not replace it.
 */
package com.tencent.wegame.main.feeds.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import com.tencent.wegame.service.business.bean.ParentFeedsEntity;

/**
 * A news feed shown with three pictures (news_info.content_covers).
 */
@Keep
public class ThreeImageFeedsEntity extends ParentFeedsEntity {
    @SerializedName("news_info")
    private FeedNewsInfo feedNewsInfo;

    public FeedNewsInfo getFeedNewsInfo() {
        return feedNewsInfo;
    }
}
