package com.tencent.wegame.service.business.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import base.data.entity.LayoutTypeEntity;

/**
 * One feed of a feeds list: its layout, its base info (feed_base), the recommendation strategy
 * that placed it, its comment count and the page its card opens. The subclasses add what their
 * content type shows; MainFeedsModule picks the subclass by feed_base.content_type.
 */
@Keep
public class ParentFeedsEntity extends LayoutTypeEntity {
    @SerializedName("feed_base")
    private BaseFeedsInfo baseFeedsInfo = new BaseFeedsInfo();

    @SerializedName("strategy")
    private int strategy;

    @SerializedName("total_comment_count")
    private int totalCommentCount;

    @SerializedName("scheme")
    private String intentString;

    public String getLayoutType() {
        return layout_type;
    }

    public void setLayoutType(String layoutType) {
        layout_type = layoutType;
    }

    public BaseFeedsInfo getBaseFeedsInfo() {
        return baseFeedsInfo;
    }

    public void setBaseFeedsInfo(BaseFeedsInfo baseFeedsInfo) {
        this.baseFeedsInfo = baseFeedsInfo;
    }

    public int getStrategy() {
        return strategy;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public int getTotalCommentCount() {
        return totalCommentCount;
    }

    public void setTotalCommentCount(int totalCommentCount) {
        this.totalCommentCount = totalCommentCount;
    }

    /** A comment posted or deleted on the detail page updates the count the card shows. */
    public void updateCommentCount(int commentCount) {
        totalCommentCount = commentCount;
    }

    public String getIntentString() {
        return intentString;
    }

    public void setIntentString(String intentString) {
        this.intentString = intentString;
    }
}
