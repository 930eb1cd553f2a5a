package app.concurrent

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * Runs the IM layer's notifications off the caller's thread: [post] on one background thread, in
 * the order posted; [execute] and [runOnMainThread] on the main thread (e.g. LiveData updates).
 */
object BackgroundRunner {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "im-background").apply { isDaemon = true } }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun post(task: Runnable) {
        executor.execute(task)
    }

    fun execute(task: Runnable) {
        mainHandler.post(task)
    }

    fun runOnMainThread(task: Runnable) {
        mainHandler.post(task)
    }
}
