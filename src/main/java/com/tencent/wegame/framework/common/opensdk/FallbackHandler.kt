/*
 * Declares the callback SchemeInterceptor uses when no activity resolves.
 */
package com.tencent.wegame.framework.common.opensdk

import android.content.Context

interface FallbackHandler {
    fun onFallback(context: Context, url: String)
}
