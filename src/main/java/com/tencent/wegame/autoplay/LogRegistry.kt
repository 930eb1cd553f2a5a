package com.tencent.wegame.autoplay

import com.tencent.wegame.autoplay.util.AutoPlayLogger

/**
 * Where the autoplay log goes: the sink the app injects, or none (then AutoPlayLogger uses the
 * platform log).
 */
object LogRegistry {
    @Volatile
    private var sink: AutoPlayLogger.LogSink? = null

    fun getSink(): AutoPlayLogger.LogSink? = sink
}
