package com.tencent.wegame.main.feeds.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;


/**
 * A live feed's stream (live_info): the live and chat room ids the live service plays, its type and audience.
 */
@Keep
public class FeedLiveInfo {
    @SerializedName("live_id")
    public long liveId;
    @SerializedName("chat_room_id")
    public long chatRoomId;
    @SerializedName("live_type")
    public int liveType;
    @SerializedName("title")
    public String title = "";
    @SerializedName("author")
    public String author = "";
    @SerializedName("author_icon")
    public String authorIcon = "";
    @SerializedName("game_name")
    public String gameName = "";
    @SerializedName("content_cover")
    public String contentCover = "";
    @SerializedName("online_num")
    public int onlineNum;
    /** The page the card opens; empty opens the live room by liveId. */
    @SerializedName("jump_scheme")
    public String jumpScheme = "";
    /** 1: the stream is played on the carrier's free-flow route. */
    @SerializedName("free_flow")
    public int freeFlow;
}
