/*
 * Sends media picker log lines to app.log2.Logger at info level.
 */
package com.tencent.wegame.mediapicker.base

import app.log2.Logger

object MediaLogger {
    @JvmStatic
    fun log(tag: String, msg: String) {
        Logger.i(tag, msg)
    }
}
