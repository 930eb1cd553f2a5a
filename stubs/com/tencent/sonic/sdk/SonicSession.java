package com.tencent.sonic.sdk;

/** Stand-in for the Sonic SDK's session: bindClient(client) binds the page client, getSessionClient() gives it, destroy() ends it. */
public class SonicSession {
    private SonicSessionClient client;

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
