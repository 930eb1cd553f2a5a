package app.concurrent

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * Runs the IM layer's notifications off the caller's thread, one at a time in the order posted,
 * and hands results back to the main thread.
 */
object BackgroundRunner {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "im-background").apply { isDaemon = true } }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun post(task: Runnable) {
        executor.execute(task)
    }

    fun execute(task: Runnable) {
        executor.execute(task)
    }

    fun runOnMainThread(task: Runnable) {
        mainHandler.post(task)
    }
}
