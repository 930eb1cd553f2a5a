package com.tencent.wegame.main.feeds.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;


/**
 * What a video feed's card shows and plays (video_info): the url, its source type (VideoFeedsEntity's VIDEO_SOURCE_...) and length.
 */
@Keep
public class FeedVideoInfo {
    @SerializedName("title")
    public String title = "";
    @SerializedName("game_name")
    public String gameName = "";
    @SerializedName("source")
    public String source = "";
    @SerializedName("content_cover")
    public String contentCover = "";
    @SerializedName("video_url")
    public String videoUrl = "";
    @SerializedName("video_source_type")
    public String videoSourceType = "";
    /** The length in seconds. */
    @SerializedName("video_sec")
    public long videoSec;
    /** Seconds since the epoch. */
    @SerializedName("source_publish_time")
    public long sourcePublishTime;
    @SerializedName("comment_num")
    public int commentNum;
    @SerializedName("scheme")
    public String scheme = "";
}
