/*
 * Holds a feed's weekly_report object, which Gson reads into feedWeeklyReport; it has a getter and
 * no setter.
 */
package com.tencent.wegame.main.feeds.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import com.tencent.wegame.service.business.bean.ParentFeedsEntity;

/**
 * A weekly report feed.
 */
@Keep
public class WeeklyReportEntity extends ParentFeedsEntity {
    @SerializedName("weekly_report")
    private FeedWeeklyReport feedWeeklyReport;

    public FeedWeeklyReport getFeedWeeklyReport() {
        return feedWeeklyReport;
    }
}
