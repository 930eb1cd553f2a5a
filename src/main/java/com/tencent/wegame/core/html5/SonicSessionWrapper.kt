package com.tencent.wegame.core.html5

import com.tencent.smtt.sdk.WebView
import com.tencent.wegame.core.ContextHolder
import f.r.h.d.a.a_2
import f.r.p.a.g_2
import f.r.p.a.l_2
import f.r.p.a.o_2

class SonicSessionWrapper(private val webView: WebView?, private val jsCallback: WebViewJsCallback?) {

    companion object {
        @JvmStatic
        private val LOG: a_2 = a_2("SonicManagerWrapper", "SonicManagerWrapper")

    }

    private var sonicSession: l_2? = null
    private var sonicCallback: SonicWebView? = null

    private var currentUrl: String? = null

    fun sendToSonic(event: String?) {
        sonicSession?.i()?.a(event)
    }

    fun requestData(event: String?): Any? {
        return sonicSession?.i()?.b(event)
    }

    fun setCurrentUrl(currentUrl: String) {
        this.currentUrl = currentUrl
    }


    fun onPageFinished() {

        sonicCallback?.setWebView(webView)
        sonicCallback?.a()

    }

    fun injectJsCallback() {
        val callback: JsCallback = SonicJSCallBack(sonicCallback)
        callback.setJsCallbackInterface(jsCallback)

        webView?.addJavascriptInterface(callback, "jsCallback")
    }

    fun hasSession(): Boolean {
        return sonicSession != null
    }

    fun createSession() {
        LOG.a(" initSonicMode")

        if (!g_2.g()) {
            // init sonic engine if necessary
            g_2.a(SonicRuntimeImpl(ContextHolder.getApplicationContext()), f.r.p.a.c_2.b_2().a())
        }

        val builder = o_2.b_2()
        builder.a(true)

        // create sonic session
        currentUrl?.let {
            sonicSession = g_2.f().a(it, builder.a())
        }

        if (null != sonicSession) {
            sonicCallback = SonicWebView();
            sonicSession?.a(sonicCallback);
        } else {
            LOG.b("create sonic session fail!")
        }

    }


    fun destroy() {
        sonicSession?.c()
        sonicSession = null

        sonicCallback?.destroyWebView()
        sonicCallback = null
    }
}
