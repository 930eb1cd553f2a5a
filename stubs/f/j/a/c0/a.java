/*
 * The async networking library's HTTP client (under the name the app calls), a stand-in over
 * OkHttp: c() is the shared client, a() its SSL settings (a host name verifier), and
 * a(url, protocol, callback) opens a web socket and tells the callback of the socket or the error.
 * The chat server's host is reached at the address the setting app.chat.url gives (the backend
 * stand-in's chat server sets it), keeping the URL's path; without it the URL is used as given.
 */
package f.j.a.c0;

import javax.net.ssl.HostnameVerifier;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class a {
    /** Told of the opened web socket, or of the error that kept it from opening. */
    public interface i_2 {
        void a(Exception ex, y socket);
    }

    /** The client's SSL settings. */
    public static class SslSettings {
        private HostnameVerifier verifier;

        public void a(HostnameVerifier verifier) {
            this.verifier = verifier;
        }
    }

    private static final a DEFAULT = new a();
    private final SslSettings ssl = new SslSettings();

    public static a c() {
        return DEFAULT;
    }

    public SslSettings a() {
        return ssl;
    }

    public void a(String url, String protocol, i_2 callback) {
        String target = url;
        String chatUrl = System.getProperty("app.chat.url");
        if (chatUrl != null) {
            target = chatUrl.replaceAll("/+$", "") + "/" + url.replaceFirst("^[a-z]+://[^/]*/*", "");
        }
        target = target.replaceFirst("^ws", "http");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (ssl.verifier != null) builder.hostnameVerifier(ssl.verifier);
        Request.Builder request = new Request.Builder().url(target);
        if (protocol != null) request.header("Sec-WebSocket-Protocol", protocol);
        y socket = new y();
        socket.attach(builder.build().newWebSocket(request.build(), socket.listener(callback)));
    }
}
