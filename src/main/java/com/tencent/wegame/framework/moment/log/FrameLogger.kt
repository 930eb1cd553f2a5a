package com.tencent.wegame.framework.moment.log

import app.log2.Logger

/** The moment framework's log, under one tag; logger and MomentLogger are the same log. */
object FrameLogger {
    private const val TAG = "moment"

    val logger: FrameLogger
        get() = this

    val MomentLogger: FrameLogger
        get() = this

    @JvmStatic
    fun log(msg: String) {
        Logger.info(TAG, msg)
    }

    @JvmStatic
    fun error(msg: String) {
        Logger.error(TAG, msg)
    }
}
