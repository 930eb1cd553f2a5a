/*
 * Holds the weekly report card's fields as Gson reads them; each defaults to an empty string when
 * its key is absent.
 */
package com.tencent.wegame.main.feeds.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;


/**
 * A weekly report card's content (weekly_report).
 */
@Keep
public class FeedWeeklyReport {
    @SerializedName("title")
    public String title = "";
    /**
     * Kept as the text the server sends; nothing here parses it.
     */
    @SerializedName("date")
    public String date = "";
    @SerializedName("content_cover")
    public String contentCover = "";
    @SerializedName("author")
    public String author = "";
    @SerializedName("author_icon")
    public String authorIcon = "";
}
