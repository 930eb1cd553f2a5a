package com.tencent.msdk.dns;

import android.content.Context;

/**
 * Stand-in for the HTTP DNS SDK's resolver, under the name the app calls (the SDK can't be had): c() is the
 * resolver, a(context, appKey, debug, timeoutMs) starts it, a(openId) sets the user. It keeps its settings; names
 * go on resolving through the system's DNS.
 */
public class a {
    private static final a INSTANCE = new a();
    private String appKey;
    private int timeoutMs;
    private String openId;

    public static a c() {
        return INSTANCE;
    }

    public void a(Context context, String appKey, boolean debug, int timeoutMs) {
        this.appKey = appKey;
        this.timeoutMs = timeoutMs;
    }

    public void a(String openId) {
        this.openId = openId;
    }
}
