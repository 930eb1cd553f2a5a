package com.tencent.wegame.common

import android.os.Handler
import android.os.Looper

/** The app's one handler on the main thread. */
object MainHandler {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun get(): Handler = handler
}
