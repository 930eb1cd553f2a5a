package com.tencent.sonic.sdk;

/**
 * Stand-in for the Sonic web-acceleration SDK's engine (the SDK isn't served): isGetInstanceAllowed()
 * whether it is made, createInstance(runtime, config) makes it, getInstance() gives it. It keeps no page
 * cache, so a session from createSession(url, config) hands its client the URL to load, as the plain way does.
 */
public class SonicEngine {
    private static SonicEngine instance;
    private final SonicRuntime runtime;
    private final SonicConfig config;

    private SonicEngine(SonicRuntime runtime, SonicConfig config) {
        this.runtime = runtime;
        this.config = config;
    }

    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine(runtime, config);
        }
        return instance;
    }

    public static synchronized SonicEngine getInstance() {
        if (instance == null) {
            throw new IllegalStateException("the web engine is not made yet");
        }
        return instance;
    }

    /** A session for the URL, with no page kept to serve from. */
    public SonicSession createSession(String url, SonicSessionConfig sessionConfig) {
        runtime.log("SonicEngine", android.util.Log.INFO, "session for " + url);
        return new SonicSession(url);
    }
}
