/*
 * The async networking library's HTTP client, a stand-in over OkHttp: getDefaultInstance() is the
 * shared client, getSSLSocketMiddleware() its SSL settings (a host name verifier), and
 * websocket(url, protocol, callback) opens a web socket and tells the callback of the socket or the error.
 * The chat server's host is reached at the address the setting app.chat.url gives (the backend
 * stand-in's chat server sets it), keeping the URL's path; without it the URL is used as given.
 */
package com.koushikdutta.async.http;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AsyncHttpClient {
    /** Told of the opened web socket, or of the error that kept it from opening. */
    public interface WebSocketConnectCallback {
        void onCompleted(Exception ex, WebSocket webSocket);
    }

    private static final AsyncHttpClient DEFAULT = new AsyncHttpClient();
    private final AsyncSSLSocketMiddleware ssl = new AsyncSSLSocketMiddleware();

    public static AsyncHttpClient getDefaultInstance() {
        return DEFAULT;
    }

    public AsyncSSLSocketMiddleware getSSLSocketMiddleware() {
        return ssl;
    }

    public void websocket(String url, String protocol, WebSocketConnectCallback callback) {
        String target = url;
        String chatUrl = System.getProperty("app.chat.url");
        if (chatUrl != null) {
            target = chatUrl.replaceAll("/+$", "") + "/" + url.replaceFirst("^[a-z]+://[^/]*/*", "");
        }
        target = target.replaceFirst("^ws", "http");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (ssl.getHostnameVerifier() != null) builder.hostnameVerifier(ssl.getHostnameVerifier());
        Request.Builder request = new Request.Builder().url(target);
        if (protocol != null) request.header("Sec-WebSocket-Protocol", protocol);
        WebSocket socket = new WebSocket();
        socket.attach(builder.build().newWebSocket(request.build(), socket.listener(callback)));
    }
}
