package com.tencent.wegame.core

import android.view.MotionEvent
import android.view.View
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension
import com.tencent.smtt.sdk.WebViewCallbackClient
import com.tencent.wegame.core.view.NestedWebView

/**
 * A nested web page's hooks for its web view's touch and scroll events (WebViewFragment, "nested"=1):
 * each event goes on to the view's own handling, which takes part in nested scrolling.
 */
class X5WebViewCallbackClient(private val webView: NestedWebView?) : WebViewCallbackClient {
    override fun onTouchEvent(event: MotionEvent, view: View): Boolean =
            webView?.super_onTouchEvent(event) ?: false

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int, view: View) {}

    override fun overScrollBy(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int, scrollRangeY: Int,
                              maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean, view: View): Boolean =
            webView?.super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent) ?: false
}

/** The x5 core's client extension for a nested page: hands the core's events to the page's callback client. */
class X5WebViewClientExtension(val callbackClient: X5WebViewCallbackClient) : ProxyWebViewClientExtension()
