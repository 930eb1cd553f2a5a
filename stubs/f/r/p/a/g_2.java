package f.r.p.a;

/**
 * Stand-in for the Sonic web-acceleration SDK's engine (the SDK isn't served), under the names the app
 * calls: g() whether it is made, a(runtime, config) makes it, f() gives it. It keeps no page cache, so
 * a(url, config) makes no session and pages load the plain way.
 */
public class g_2 {
    private static g_2 instance;
    private final j_2 runtime;
    private final c_2 config;

    private g_2(j_2 runtime, c_2 config) {
        this.runtime = runtime;
        this.config = config;
    }

    public static synchronized boolean g() {
        return instance != null;
    }

    public static synchronized g_2 a(j_2 runtime, c_2 config) {
        if (instance == null) {
            instance = new g_2(runtime, config);
        }
        return instance;
    }

    public static synchronized g_2 f() {
        if (instance == null) {
            throw new IllegalStateException("the web engine is not made yet");
        }
        return instance;
    }

    /** A session for the URL: none, as no page is kept to serve from. */
    public l_2 a(String url, o_2 sessionConfig) {
        runtime.a("SonicEngine", android.util.Log.INFO, "no session for " + url);
        return null;
    }
}
