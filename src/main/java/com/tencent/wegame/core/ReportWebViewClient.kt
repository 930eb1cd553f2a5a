/*
 * Times each page load from onPageStarted to onPageFinished and sends PageLoadReport the page
 * name, the duration, a success flag and an error reason. onPageStarted resets the start time and
 * the reason, and onReceivedError fills in the reason between them, so a report shows only errors
 * from the current load.
 */
package com.tencent.wegame.core

import android.graphics.Bitmap
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.tencent.wegame.core.report.PageLoadReport
import app.log2.Logger

/**
 * 带有性能统计监控的webViewClient
 */
open class ReportWebViewClient(
    private val pageName: String
) : WebViewClient() {
    /**
     * This is set in onPageStarted; if a page finishes with no start callback, it stays 0 and the
     * duration becomes the full current epoch time.
     */
    private var loadStartTime: Long = 0

    /**
     * 载入网络状态
     */
    private var errorReason: String = ""

    override fun onPageFinished(webView: WebView?, url: String?) {
        super.onPageFinished(webView, url)

        // A report is sent only at progress 100; calls made at lower progress just pass through.
        if (webView != null && webView.progress == 100) {
            val endTime = System.currentTimeMillis()
            val duration = endTime - loadStartTime
            // A negative duration, for example after the system clock is set back during a load,
            // is dropped without a report.
            if (duration >= 0) {
                PageLoadReport.report(
                    pageName,
                    duration.toString(),
                    "" == errorReason,
                    errorReason
                )
            }
            logger.info("webView page loading finished...")
        }
    }

    override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
        loadStartTime = System.currentTimeMillis()
        errorReason = ""
        logger.info("webView page loading started...")
        super.onPageStarted(webView, url, favicon)
    }

    /**
     * 页面加载错误
     */
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        //错误信息
        if (error != null) {
            // Turns the numeric error code into a readable name. Any code not in the list is
            // stored as "0", which still marks the load as failed because the reason is no longer
            // empty.
            when (error.getErrorCode()) {
                -4 -> errorReason = "error_authentication"
                -12 -> errorReason = "error_bad_url"
                -6 -> errorReason = "error_connect"
                -11 -> errorReason =
                    "error_failed_ssl_handshake"
                -13 -> errorReason = "error_file"
                -14 -> errorReason = "error_file_not_found"
                -2 -> errorReason = "error_host_lookup"
                -7 -> errorReason = "error_io"
                -5 -> errorReason =
                    "error_proxy_authentication"
                -9 -> errorReason = "error_redirect_loop"
                -8 -> errorReason = "error_timeout"
                -15 -> errorReason = "error_too_many_requests"
                -1 -> errorReason = "error_unknown"
                -3 -> errorReason =
                    "error_unsupported_auth_scheme"
                -10 -> errorReason = "error_unsupported_scheme"
                -16 -> errorReason = "intercept_by_isp"
                else -> errorReason = "0"
            }

            logger.info("webview page loading error $errorReason")
        }
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        logger.debug("url:$url")
        return super.shouldOverrideUrlLoading(webView, url)
    }

    companion object {
        private val logger = Logger.TagLogger("WebViewClientWithReport", "WebViewClientWithReport")
    }
}
