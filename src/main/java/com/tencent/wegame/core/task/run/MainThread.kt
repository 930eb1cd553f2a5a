package com.tencent.wegame.core.task.run

import android.os.Handler
import android.os.Looper

/**
 * The main thread: runs work there (at once when already on it) and hands out its handler.
 */
object MainThread {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun getHandler(): Handler = mainHandler

    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else mainHandler.post(runnable)
    }
}
