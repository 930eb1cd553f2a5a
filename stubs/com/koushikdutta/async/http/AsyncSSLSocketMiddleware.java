/*
 * The async networking library's SSL settings of its HTTP client, a stand-in: the host name
 * verifier the client's connections use (see AsyncHttpClient).
 */
package com.koushikdutta.async.http;

import javax.net.ssl.HostnameVerifier;

public class AsyncSSLSocketMiddleware {
    private HostnameVerifier verifier;

    public void setHostnameVerifier(HostnameVerifier verifier) {
        this.verifier = verifier;
    }

    public HostnameVerifier getHostnameVerifier() {
        return verifier;
    }
}
