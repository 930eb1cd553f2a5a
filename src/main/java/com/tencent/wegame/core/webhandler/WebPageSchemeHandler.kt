/*
 * Opens plain http and https links, matched in any case, inside the app's own web page by wrapping
 * them in the app page scheme and passing the result to UriNavigator.
 */
package com.tencent.wegame.core.webhandler

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.tencent.wegame.core.utils.UriNavigator
import com.tencent.wegame.framework.common.opensdk.UrlActionHandler
import com.tencent.privaza.framework.common.opensdk.callback.OpenSdkCallback

class WebPageSchemeHandler : UrlActionHandler {

    override fun canHandle(context: Context, url: String): Boolean {
        return url.startsWith("http://", true) || url.startsWith("https://", true)
    }

    override fun onHandleInActivity(activity: Activity, url: String, webViewService: OpenSdkCallback) {
        val scheme = activity.getString(com.tencent.privaza.framework.common.StringRes.app_page_scheme)
        var requestUrl = "$scheme://web?url=${Uri.encode(url)}&actionBar=1"
        try {
            UriNavigator.open(activity, requestUrl)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
