package com.tencent.wegame.webview.sharehandler

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.tencent.privaza.core.webhandler.WebShareActionHandler
import com.tencent.wegame.framework.common.opensdk.UrlActionHandler
import com.tencent.privaza.framework.common.opensdk.callback.OpenSdkCallback

/**
 * 必须支持callservice
 */
class ShareShowHandler : UrlActionHandler {
    /**
     * Accepts only callservice URLs with host share_show, case-insensitively.
     */
    override fun canHandle(context: Context, url: String): Boolean {
        val uri = Uri.parse(url)
        return uri.scheme.equals("callservice", ignoreCase = true) && uri.host.equals("share_show", ignoreCase = true)
    }

    override fun onHandleInActivity(activity: Activity, url: String, webViewService: OpenSdkCallback) {
        val uri = Uri.parse(url)
        val shareChannels = uri.getQueryParameter("share_channels")

        // A missing or empty share_channels opens nothing.
        if (TextUtils.isEmpty(shareChannels)) {
            return
        }

        // Passes the raw channel string through unchanged, with the callback and the activity.
        WebShareActionHandler.openShareDialog(webViewService, shareChannels, activity)
    }
}
