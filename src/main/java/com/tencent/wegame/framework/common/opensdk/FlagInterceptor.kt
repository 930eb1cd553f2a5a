/*
 * Declares an interceptor that OpenSDK calls with the final hook-adjusted flags.
 */
package com.tencent.wegame.framework.common.opensdk

import android.content.Context

interface FlagInterceptor : Interceptor {
    fun onHandle(context: Context, url: String, flags: Int)
}
