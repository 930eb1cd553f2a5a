package com.tencent.wegame.core.util;

import app.concurrent.ThreadPools;

import java.util.concurrent.Executor;

/**
 * The photo pages' executors, taken from the app's ThreadPools: disk work, other background
 * work, and the main thread.
 */
public final class AppExecutors {

    private static final AppExecutors INSTANCE = new AppExecutors();

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor diskExecutor() {
        return ThreadPools.getInstance().getBackgroundExecutor();
    }

    public Executor workExecutor() {
        return ThreadPools.getInstance().getBackgroundExecutor();
    }

    public Executor mainExecutor() {
        return ThreadPools.getInstance().getCallbackExecutor();
    }
}
