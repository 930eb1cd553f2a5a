package com.tencent.wegame.core;

/** The share platforms' app ids, read from the manifest's metadata at start (CoreInitTask). */
public class AppIdConfig {
    public static final AppIdConfig config = new AppIdConfig();

    private String wxAppId;
    private int qqAppId;

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setQqAppId(int qqAppId) {
        this.qqAppId = qqAppId;
    }
}
