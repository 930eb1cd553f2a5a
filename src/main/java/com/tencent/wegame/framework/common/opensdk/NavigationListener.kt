/*
 * Declares a callback that OpenSDK calls after it has dispatched a URL to an interceptor.
 */
package com.tencent.wegame.framework.common.opensdk

import android.content.Context

interface NavigationListener {
    fun onNavigate(context: Context, url: String)
}
