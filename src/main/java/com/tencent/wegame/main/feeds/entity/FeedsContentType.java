package com.tencent.wegame.main.feeds.entity;

/**
 * The content type of a feed (feed_base.content_type), which picks its entity class.
 */
public enum FeedsContentType {
    ArticalNews(1), VideoNews(2), OpActivity(3), LiveChannel(4), WeeklyReport(5), TopicType(6), ThreeImageType(7);

    public final int type;

    FeedsContentType(int type) {
        this.type = type;
    }

    public int code() {
        return type;
    }
}
