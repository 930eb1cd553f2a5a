/*
 * Supplies the Sonic SDK's runtime hooks: cookies go through the smtt CookieManager, connectivity
 * through NetworkState, logs through a Logger, and background work onto a fresh thread per task.
 * Several hooks are fixed. Toasts and error notifications are ignored, every URL counts as a Sonic
 * URL, the user agent and account are constants, and no direct host address is given.
 */
package com.tencent.wegame.core.html5;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;

import app.log2.Logger;
import f.r.h.p.NetworkState;
import com.tencent.sonic.sdk.SonicRuntime;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Sonic Runtime implement.
 *
 */
public class SonicRuntimeImpl extends SonicRuntime {

    protected Logger logger = new Logger("sonic", "SonicRuntimeImpl");

    public SonicRuntimeImpl(Context context) {
        super(context);
    }

    @Override
    public void showToast(CharSequence msg, int level) {
    }

    @Override
    public String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    @Override
    public String getUserAgent() {
        return "PrivaZa";
    }

    @Override
    public boolean isNetworkValid() {
        return NetworkState.isConnected(context);
    }

    @Override
    public void postTaskToThread(Runnable runnable, long delayMs) {
        final Runnable task = runnable;
        final long delay = delayMs;
        // Each call starts a new named thread instead of using a pool, so concurrent posts run in
        // parallel.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (delay > 0) {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        // An interrupt during the delay restores the interrupt flag and drops the
                        // task without running it.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                task.run();
            }
        }, "SonicThread").start();
    }

    @Override
    public void notifyError(SonicSessionClient client, String url, int resultCode) {
    }

    @Override
    public void log(String tag, int level, String msg) {
        // Only Log.ERROR maps to logger.e; warnings, debug and verbose all log as info, and the
        // tag argument is ignored.
        switch (level) {
            case Log.ERROR:
                logger.e(msg);
                break;
            default:
                logger.i(msg);
                break;
        }
    }

    @Override
    public String getHostDirectAddress(String sessionId) {
        return null;
    }

    @Override
    public boolean setCookie(String url, List<String> cookies) {
        // An empty URL, a null cookie list or an empty one returns false without touching the
        // cookie manager. Otherwise each entry is set separately.
        if (TextUtils.isEmpty(url) || cookies == null || cookies.size() <= 0) {
            return false;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie);
        }
        return true;
    }

    @Override
    public boolean isSonicUrl(String url) {
        return true;
    }

    @Override
    public String getCurrentUserAccount() {
        return "app";
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        WebResourceResponse response = new WebResourceResponse(mimeType, encoding, data);
        // Headers are only attached on API 21 and above; below that the response carries none.
        if (Build.VERSION.SDK_INT >= 21) {
            response.setResponseHeaders(headers);
        }
        return response;
    }

    @Override
    public File getSonicCacheDir() {
        return super.getSonicCacheDir();
    }
}
