package com.tencent.sonic.sdk;

/**
 * Stand-in for the Sonic SDK's session: bindClient(client) binds the page client, getSessionClient() gives it, destroy() ends it.
 * With no cache, a ready client is handed the URL to load.
 */
public class SonicSession {
    final String url;
    private SonicSessionClient client;

    SonicSession(String url) {
        this.url = url;
    }

    public boolean bindClient(SonicSessionClient client) {
        this.client = client;
        client.bindSession(this);
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return client;
    }

    public void destroy() {
        client = null;
    }
}
