/*
 * Mutable holder for the strings of a shared item. All three backing fields start as empty
 * strings, so each getter returns "" until a setter runs.
 */
package com.tencent.wegame.common.share.model;

/**
 * 分享数据模型类
 */
public class ShareContent {
    private String desc = "";
    private String title = "";

    public String getDesc() {
        return title;
    }

    public String getTitle() {
        return desc;
    }

    public void setDesc(String s) {
        title = s;
    }

    public void setTitle(String s) {
        desc = s;
    }

    /** The report's extra field for the shared content; "" until set. */
    private String ext1 = "";

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }
}
