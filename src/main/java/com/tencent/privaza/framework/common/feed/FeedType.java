/*
 * Feed item kinds, each tied to a fixed string code from "1" to "5" that getValue returns.
 */
package com.tencent.privaza.framework.common.feed;

public enum FeedType {

    //动态
    DYNAMIC_STATE("1"),

    //评论
    COMMENT("2"),

    //直播链接
    LIVE_STREAM("3"),

    //回复
    REPLY("4"),

    //房间
    ROOM("5");

    private final String value;

    private FeedType(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}
