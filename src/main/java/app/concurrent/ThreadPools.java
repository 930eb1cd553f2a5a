package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Holds app-wide executors: single-thread, network, background and main-thread callback.
 */
public class ThreadPools {

    private final Executor singleExecutor;
    private final Executor networkExecutor;
    private final Executor backgroundExecutor;
    private final Executor callbackExecutor;

    public static ThreadPools getInstance() {
        return InstanceHolder.instance;
    }

    public Executor getSingleExecutor() {
        return singleExecutor;
    }

    public Executor getNetworkExecutor() {
        return networkExecutor;
    }

    /**
     * For blocking work such as media queries and file reads.
     */
    public Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    /**
     * Runs callbacks on the main thread, always after execute returns.
     */
    public Executor computation() {
        return getCallbackExecutor();
    }

    /** The main-thread executor (getCallbackExecutor), under the names the feed lists call it. */
    public Executor getMainExecutor() {
        return getCallbackExecutor();
    }

    public Executor mainExecutor() {
        return getCallbackExecutor();
    }

    /** The background executor, as the follow rows call it. */
    public Executor ioExecutor() {
        return getBackgroundExecutor();
    }

    public Executor getCallbackExecutor() {
        return callbackExecutor;
    }

    private ThreadPools(Executor singleExecutor, Executor networkExecutor, Executor fileExecutor,
        Executor ioExecutor, Executor mainThreadExecutor) {
        this.singleExecutor = singleExecutor;
        this.networkExecutor = networkExecutor;
        this.backgroundExecutor = ioExecutor;
        this.callbackExecutor = mainThreadExecutor;
    }

    /**
     * The single executor runs tasks one at a time in submission order. Each fixed pool runs at
     * most three tasks at once and queues the rest.
     */
    private ThreadPools() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3),
            Executors.newFixedThreadPool(3), Executors.newFixedThreadPool(3),
            new MainThreadExecutor());
    }

    /**
     * Posts each task to the main looper, so execute returns before the task runs.
     */
    private static class MainThreadExecutor implements Executor {

        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    }

    /**
     * The instance is built on the first getInstance call. JVM class initialization makes this
     * happen once, with no explicit locking.
     */
    private static class InstanceHolder {

        public static ThreadPools instance = new ThreadPools();

    } //单例模式

}
