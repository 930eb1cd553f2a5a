/*
 * Forwards each OkHttp logging line to LogUtil at debug level under the WtHttpLogging tag.
 */
package com.tencent.wglogin.wgauth.network

import foundation.runtime.tools.base.log.LogUtil
import okhttp3.logging.HttpLoggingInterceptor

internal object AuthLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        LogUtil.debug("WtHttpLogging", message)
    }
}
