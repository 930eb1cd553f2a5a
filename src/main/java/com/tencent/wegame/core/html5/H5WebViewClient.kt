package com.tencent.wegame.core.html5

import android.net.Uri
import com.gta.free.cheats.mod.R
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.tencent.wegame.framework.common.opensdk.OpenSDK

/**
 * The web client of pages that show an article's HTML: a link to one of the app's pages (its page scheme) opens
 * that page through OpenSDK; other links load in the web view.
 */
open class H5WebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val scheme = view.context.getString(R.string.app_page_scheme)
        if (Uri.parse(url).scheme == scheme) {
            return OpenSDK.peekInstance().handle(view.context, url)
        }
        return false
    }
}
