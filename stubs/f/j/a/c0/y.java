/*
 * The async networking library's web socket (under the name the app calls), a stand-in over
 * OkHttp's web socket: a(bytes) sends a binary message, a(callback) sets who hears received
 * messages, b(callback) who hears the socket end, close() closes it.
 */
package f.j.a.c0;

import f.j.a.a0.d_2;
import f.j.a.j_2;
import f.j.a.l_2;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class y implements l_2 {
    private volatile WebSocket socket;
    private volatile d_2 dataCallback;
    private volatile f.j.a.a0.a closedCallback;
    private boolean ended;

    void attach(WebSocket socket) {
        this.socket = socket;
    }

    public void a(byte[] data) {
        socket.send(ByteString.of(data));
    }

    public void a(d_2 callback) {
        dataCallback = callback;
    }

    public void b(f.j.a.a0.a callback) {
        closedCallback = callback;
    }

    public void close() {
        socket.close(1000, null);
    }

    private synchronized void end(Exception ex) {
        if (ended) return;
        ended = true;
        f.j.a.a0.a callback = closedCallback;
        if (callback != null) callback.a(ex);
    }

    /** Hands OkHttp's events on: the open to the connect callback, then messages and the end to this socket's callbacks. */
    WebSocketListener listener(final a.i_2 connectCallback) {
        return new WebSocketListener() {
            private boolean opened;

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                opened = true;
                socket = webSocket;
                connectCallback.a(null, y.this);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                d_2 callback = dataCallback;
                if (callback != null) callback.a(y.this, new j_2(bytes.toByteArray()));
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                onMessage(webSocket, ByteString.encodeUtf8(text));
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                end(null);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                Exception ex = t instanceof Exception ? (Exception) t : new Exception(t);
                if (!opened) {
                    connectCallback.a(ex, null);
                } else {
                    end(ex);
                }
            }
        };
    }
}
