/*
 * The async networking library's web socket, a stand-in over OkHttp's web socket: send(bytes)
 * sends a binary message, setDataCallback sets who hears received messages, setClosedCallback who
 * hears the socket end, close() closes it.
 */
package com.koushikdutta.async.http;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.DataCallback;
import okhttp3.Response;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class WebSocket implements DataEmitter {
    private volatile okhttp3.WebSocket socket;
    private volatile DataCallback dataCallback;
    private volatile CompletedCallback closedCallback;
    private boolean ended;

    void attach(okhttp3.WebSocket socket) {
        this.socket = socket;
    }

    public void send(byte[] data) {
        socket.send(ByteString.of(data));
    }

    public void setDataCallback(DataCallback callback) {
        dataCallback = callback;
    }

    public void setClosedCallback(CompletedCallback callback) {
        closedCallback = callback;
    }

    public void close() {
        socket.close(1000, null);
    }

    private synchronized void end(Exception ex) {
        if (ended) return;
        ended = true;
        CompletedCallback callback = closedCallback;
        if (callback != null) callback.onCompleted(ex);
    }

    /** Hands OkHttp's events on: the open to the connect callback, then messages and the end to this socket's callbacks. */
    WebSocketListener listener(final AsyncHttpClient.WebSocketConnectCallback connectCallback) {
        return new WebSocketListener() {
            private boolean opened;

            @Override
            public void onOpen(okhttp3.WebSocket webSocket, Response response) {
                opened = true;
                socket = webSocket;
                connectCallback.onCompleted(null, WebSocket.this);
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, ByteString bytes) {
                DataCallback callback = dataCallback;
                if (callback != null) callback.onDataAvailable(WebSocket.this, new ByteBufferList(bytes.toByteArray()));
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text) {
                onMessage(webSocket, ByteString.encodeUtf8(text));
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
                end(null);
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
                Exception ex = t instanceof Exception ? (Exception) t : new Exception(t);
                if (!opened) {
                    connectCallback.onCompleted(ex, null);
                } else {
                    end(ex);
                }
            }
        };
    }
}
