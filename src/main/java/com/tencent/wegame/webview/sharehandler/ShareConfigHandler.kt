/*
 * Handles callservice URLs with host share_config. It reads the share_channels query parameter and
 * an optional JSON extra_info holding type and hidden, then calls back into the page. The call is
 * made only when the callback object is a WebViewFragment. A visible config passes the type and
 * channels to onAuthResult; a hidden one calls onStart2 instead.
 */
package com.tencent.wegame.webview.sharehandler

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.tencent.wegame.core.WebViewFragment
import com.tencent.wegame.framework.common.opensdk.UrlActionHandler
import com.tencent.privaza.framework.common.opensdk.callback.OpenSdkCallback

import org.json.JSONException
import org.json.JSONObject

/**
 * 动态设置分享
 */
class ShareConfigHandler : UrlActionHandler {
    override fun canHandle(context: Context, url: String): Boolean {
        val uri = Uri.parse(url)
        // Both parts are compared without case. A missing scheme or host compares as not equal, so
        // the handler declines.
        return uri.scheme.equals("callservice", ignoreCase = true)
                && uri.host.equals("share_config", ignoreCase = true)
    }

    override fun onHandleInActivity(activity: Activity,
                                    url: String,
                                    webViewService: OpenSdkCallback) {
        val uri = Uri.parse(url)
        // This may be null. It is passed on unchanged.
        val share_channels = uri.getQueryParameter("share_channels")
        var extra_info_type = ""
        var extra_info_hidden = false
        try {
            val extra_info = uri.getQueryParameter("extra_info")
            if (!TextUtils.isEmpty(extra_info)) {
                // isEmpty has already turned away null, so the !! cannot throw here. A non-JSON
                // value throws JSONException instead.
                val extra_infoJson = JSONObject(extra_info!!)
                // The opt calls do not throw on absent keys: a missing type gives "" and a missing
                // hidden gives false.
                extra_info_type = extra_infoJson.optString("type")
                extra_info_hidden = extra_infoJson.optBoolean("hidden")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Any other OpenSdkCallback is ignored, and the URL then has no effect.
        if (webViewService is WebViewFragment) {
            if (!extra_info_hidden) {
                webViewService.onAuthResult(extra_info_type, share_channels)
            } else {
                webViewService.onStart2()
            }
        }
    }
}
