package com.tencent.wegame.visibility;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread, as the list items, web bridges and feeds pages reach it from other threads:
 * its handler, posting to it (post, execute: later, in order) and running on it
 * (runOnMainThread: at once when already there).
 */
public final class ThreadPool {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Handler mainHandler = handler;

    private ThreadPool() {
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void post(Runnable task) {
        handler.post(task);
    }

    public static void execute(Runnable task) {
        handler.post(task);
    }

    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
