/*
 * Sends debug and warning messages to the sink LogRegistry returns, or to android.util.Log when
 * there is none; the sink is looked up again on each call.
 */
package com.tencent.wegame.autoplay.util

import android.util.Log
import com.tencent.wegame.autoplay.LogRegistry

/**
 * 轻量日志工具。已注入 sink 时交给 sink 输出，否则使用 android.util.Log。
 */
object AutoPlayLogger {
    interface LogSink {
        fun d(tag: String, msg: String)
        fun w(tag: String, msg: String)
    }

    fun debug(tag: String, msg: String) {
        LogRegistry.getSink()?.d(tag, msg) ?: Log.d(tag, msg)
    }

    fun warn(tag: String, msg: String) {
        LogRegistry.getSink()?.w(tag, msg) ?: Log.w(tag, msg)
    }
}
