package com.tencent.sonic.sdk;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Stand-in for the Sonic SDK's session client: how a session loads into the page (a URL, or data with a base URL),
 * and the page's messages to the session and its answers (none kept here).
 */
public abstract class SonicSessionClient {
    private SonicSession session;

    public abstract void loadUrl(String url, Bundle extraData);

    public abstract void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String> headers);

    /** The page client is ready: a bound session hands it the page's URL to load (no cache is kept). */
    public void clientReady() {
        if (session != null) {
            loadUrl(session.url, null);
        }
    }

    /** The page finished loading. */
    public void pageFinish(String url) {
    }

    /** A resource the page asks for from the session: none kept. */
    public Object requestResource(String url) {
        return null;
    }

    void bindSession(SonicSession session) {
        this.session = session;
    }
}
