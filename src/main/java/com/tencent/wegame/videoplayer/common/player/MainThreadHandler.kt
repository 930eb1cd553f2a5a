package com.tencent.wegame.videoplayer.common.player

import android.os.Handler
import android.os.Looper

/**
 * The app's one Handler on the main thread: get(), getHandler() and getInstance() give it; post() runs work on it.
 */
object MainThreadHandler {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun get(): Handler = mainHandler

    @JvmStatic
    fun getHandler(): Handler = mainHandler

    @JvmStatic
    fun getInstance(): Handler = mainHandler

    @JvmStatic
    fun post(runnable: Runnable): Boolean = mainHandler.post(runnable)
}
