/*
 * One handler on the main looper is shared by all callers, so posted work runs on the main thread
 * in post order, and isMainThread lets a caller run directly instead of posting.
 */
package com.tencent.wegame.core.update.concurrent;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class MainThreadRunner {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return handler;
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
