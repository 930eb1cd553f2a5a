/*
 * Declares the URL test OpenSDK uses to pick the first matching interceptor.
 */
package com.tencent.wegame.framework.common.opensdk

import android.content.Context

interface Interceptor {
    fun canHandle(context: Context, url: String): Boolean
}
