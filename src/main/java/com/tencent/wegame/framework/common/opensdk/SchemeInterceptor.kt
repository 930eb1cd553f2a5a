/*
 * Claims URLs whose scheme is one of the app's page schemes, reports each handled URL as a trace
 * event, and starts the matching activity. When no activity resolves, it falls back to the
 * FallbackHandler supplied by the provider.
 */
package com.tencent.wegame.framework.common.opensdk

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.service.ServiceManager
import com.tencent.privaza.framework.common.StringRes
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.util.Properties

class SchemeInterceptor(private val provider: (() -> FallbackHandler?)?) : FlagInterceptor {

    override fun canHandle(context: Context, url: String): Boolean {
        var ret = false
        val uri = Uri.parse(url)
        // Relative URLs have no scheme and are rejected; the comparison is case-sensitive, so an
        // upper-case scheme does not match.
        if (uri != null && uri.scheme != null) {
            ret = uri.scheme == context.resources.getString(StringRes.app_page_scheme)
                    || uri.scheme == context.resources.getString(StringRes.app_page_scheme_old)
                    || uri.scheme == "pagescheme"
        }
        return ret
    }

    override fun onHandle(context: Context, url: String, flags: Int) {
        // Reporting comes first, so unresolvable links are still traced.
        reportScheme(context, url)

        val intent = Intent()
        intent.data = Uri.parse(url)
        intent.addFlags(flags)
        var canResolve = false
        // A thrown exception is printed and treated like no match, which leads to the fallback.
        try {
            canResolve = intent.resolveActivity(context.packageManager) != null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (canResolve) {
            context.startActivity(intent)
        } else {
            // The fallback receives a localized string rather than the URL; a null provider or a
            // null handler skips it.
            provider?.invoke()?.onFallback(context, AppUtils.getString(StringRes.w_g_jump_page_handler))
        }
    }

    companion object {
        fun reportScheme(
            context: Context,
            url: String
        ) {
            val uri = Uri.parse(url)
            val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
            val properies = Properties()
            properies.setProperty("pageId", "${uri.host ?: ""}${uri.path ?: ""}")
            for (key in uri.queryParameterNames) {
                properies.setProperty(key, uri.getQueryParameter(key) ?: "")
            }
            reportService.traceEvent(context, "scheme_privaza", properies)
        }
    }
}
