package com.tencent.wegame.main.feeds.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic card's content (topic_item): the topic's title and banners, and up to three buttons.
 */
@Keep
public class TopicItem {
    @SerializedName("topic_base")
    public TopicBase topicBase = new TopicBase();
    @SerializedName("button_list")
    public List<Button> buttonList = new ArrayList<>();

    @Keep
    public static class TopicBase {
        @SerializedName("title")
        public String title = "";
        @SerializedName("banners")
        public List<Banner> banners = new ArrayList<>();
    }

    /** A banner picture (cover) and the icon shown at its right (ricon). */
    @Keep
    public static class Banner {
        @SerializedName("cover")
        public String cover = "";
        @SerializedName("ricon")
        public String ricon = "";
    }

    @Keep
    public static class Button {
        @SerializedName("button_title")
        public String buttonTitle = "";
        @SerializedName("button_icon")
        public String buttonIcon = "";
        @SerializedName("button_scheme")
        public String buttonScheme = "";
    }
}
