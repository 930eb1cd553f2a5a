/*
 * Carries a feed's video_info, which Gson parses into feedVideoInfo, and a playback position that
 * is kept only in memory. The static sourceType methods return the four source constants for
 * callers that want a method rather than a field.
 */
package com.tencent.wegame.main.feeds.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import com.tencent.wegame.service.business.bean.ParentFeedsEntity;

/**
 * A video feed; playPosition keeps where the list's player stopped, so the detail page goes on from there.
 */
@Keep
public class VideoFeedsEntity extends ParentFeedsEntity {
    /** The video sources (video_info.video_source_type): each plays through its own player. */
    public static final String VIDEO_SOURCE_TVK = "tvk";
    public static final String VIDEO_SOURCE_GOUHUO = "gouhuo";
    public static final String VIDEO_SOURCE_IJK = "ijk";
    public static final String VIDEO_SOURCE_YOUTUBE = "youtube";

    @SerializedName("video_info")
    private FeedVideoInfo feedVideoInfo;

    /**
     * Gson skips transient fields both ways, so a feed that is parsed again or serialized loses
     * the position; it reads 0 until setPlayPosition is called.
     */
    private transient long playPosition;

    public static String sourceTypeTvk() {
        return VIDEO_SOURCE_TVK;
    }

    public static String sourceTypeGouhuo() {
        return VIDEO_SOURCE_GOUHUO;
    }

    public static String sourceTypeIjk() {
        return VIDEO_SOURCE_IJK;
    }

    public static String sourceTypeYoutube() {
        return VIDEO_SOURCE_YOUTUBE;
    }

    public FeedVideoInfo getFeedVideoInfo() {
        return feedVideoInfo;
    }

    public void setFeedVideoInfo(FeedVideoInfo feedVideoInfo) {
        this.feedVideoInfo = feedVideoInfo;
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(long playPosition) {
        this.playPosition = playPosition;
    }
}
