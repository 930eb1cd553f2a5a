package lib.common.core.thread.main

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs the task on the main thread, after what is queued there. */
    @JvmStatic
    fun postToMain(task: Runnable) {
        mainHandler.post(task)
    }
}
