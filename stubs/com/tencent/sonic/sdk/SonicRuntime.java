package com.tencent.sonic.sdk;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/** Stand-in for the Sonic SDK's runtime: what the app gives the engine (cookies, logging, threads, its cache folder). */
public abstract class SonicRuntime {
    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context.getApplicationContext();
    }

    public abstract void showToast(CharSequence text, int duration);

    public abstract String getCookie(String url);

    public abstract String getUserAgent();

    public abstract boolean isNetworkValid();

    public abstract void postTaskToThread(Runnable task, long delayMillis);

    public abstract void notifyError(SonicSessionClient client, String url, int errorCode);

    public abstract void log(String tag, int level, String message);

    public abstract String getHostDirectAddress(String url);

    public abstract boolean setCookie(String url, List<String> cookies);

    public abstract boolean isSonicUrl(String url);

    public abstract String getCurrentUserAccount();

    public abstract Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers);

    /** The engine's cache folder. */
    public File getSonicCacheDir() {
        File dir = new File(context.getCacheDir(), "sonic");
        dir.mkdirs();
        return dir;
    }
}
