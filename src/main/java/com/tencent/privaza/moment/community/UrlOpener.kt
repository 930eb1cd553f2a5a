/*
 * Opens a link from an Activity and ignores any other Context. URLs beginning with the current or
 * the old app page scheme plus "://" go to the OpenSDK handler. All other URLs open in
 * WebViewActivity.
 */
package com.tencent.privaza.moment.community

import android.app.Activity
import android.content.Context
import com.tencent.wegame.core.WebViewActivity
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.moment.R

object UrlOpener {
    @JvmStatic
    fun openUrl(context: Context, url: String, isNightTheme: Boolean) {
        if (context !is Activity) { return }
        if (url.startsWith(AppUtils.getString(R.string.app_page_scheme) + "://")
            || url.startsWith(AppUtils.getString(R.string.app_page_scheme_old) + "://")) {
            OpenSDK.peekInstance().handle(context, url)
        } else {
            WebViewActivity.start(context, url)
        }
    }
}
