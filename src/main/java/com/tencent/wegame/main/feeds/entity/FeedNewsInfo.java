/*
 * Gson fields of a news card, each with a non-null default, so a key missing from the JSON leaves
 * an empty string, an empty list or zero instead of null.
 */
package com.tencent.wegame.main.feeds.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * What a news feed's card shows (news_info); contentCovers holds a three-image card's pictures.
 */
@Keep
public class FeedNewsInfo {
    @SerializedName("title")
    public String title = "";
    @SerializedName("author")
    public String author = "";
    @SerializedName("author_icon")
    public String authorIcon = "";
    @SerializedName("game_name")
    public String gameName = "";
    @SerializedName("source")
    public String source = "";
    @SerializedName("content_cover")
    public String contentCover = "";
    /**
     * Defaults to an empty list, so its size can be read without a null check when content_covers
     * is absent.
     */
    @SerializedName("content_covers")
    public List<String> contentCovers = new ArrayList<>();
    /** Seconds since the epoch. */
    @SerializedName("source_publish_time")
    public long sourcePublishTime;
    @SerializedName("comment_num")
    public int commentNum;
    @SerializedName("scheme")
    public String scheme = "";

    /**
     * A plain getter for contentCover, which is also public.
     */
    public String getContentCover() {
        return contentCover;
    }
}
