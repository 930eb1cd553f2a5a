package com.tencent.gpframework.common

import android.util.Log
import foundation.runtime.tools.base.log.LogUtil

/**
 * The app's log under the name most pages use: plain tagged lines to the Android log, and [ALogger], the
 * module logger ([LogUtil.Logger]) whose lines are tagged "prefix|name".
 */
object ALog {

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    @JvmStatic
    fun printStackTrace(tr: Throwable) {
        LogUtil.printStackTrace(tr)
    }

    class ALogger(prefix: String, name: String) : LogUtil.Logger(prefix, name)
}
