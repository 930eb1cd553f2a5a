package com.tencent.wegame.main.feeds.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;


/**
 * An event card's content (operate_info): title, cover, label and the web page it opens.
 */
@Keep
public class OperateAcitiveInfo {
    @SerializedName("title")
    public String title = "";
    @SerializedName("content_cover")
    public String contentCover = "";
    @SerializedName("label")
    public String label = "";
    @SerializedName("jump_url")
    public String jumpUrl = "";
}
