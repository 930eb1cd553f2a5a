package com.tencent.msdk.dns;

import android.content.Context;

/**
 * Stand-in for the HTTP DNS SDK's resolver (the SDK can't be had): getInstance() is the resolver,
 * init(context, appKey, debug, timeoutMs) starts it, WGSetDnsOpenId(openId) sets the user. It keeps its settings;
 * names go on resolving through the system's DNS.
 */
public class MSDKDnsResolver {
    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();
    private String appKey;
    private int timeoutMs;
    private String openId;

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, boolean debug, int timeoutMs) {
        this.appKey = appKey;
        this.timeoutMs = timeoutMs;
    }

    public void WGSetDnsOpenId(String openId) {
        this.openId = openId;
    }
}
