/*
 * Ties one WebView page to a Sonic SDK session so the page can be served through the session's
 * client. The expected order is setCurrentUrl, then createSession, then injectJsCallback and
 * onPageFinished, which hand the same SonicWebView client to the page script and the WebView.
 * destroy releases both the session and the client. sendToSonic and requestData forward to the
 * session client and do nothing or return null while no session exists.
 */
package com.tencent.wegame.core.html5

import com.tencent.smtt.sdk.WebView
import com.tencent.wegame.core.ContextHolder
import app.log2.Logger
import com.tencent.sonic.sdk.SonicEngine
import com.tencent.sonic.sdk.SonicSession
import com.tencent.sonic.sdk.SonicSessionConfig

class SonicSessionWrapper(private val webView: WebView?, private val jsCallback: WebViewJsCallback?) {

    companion object {
        @JvmStatic
        private val LOG: Logger = Logger("SonicManagerWrapper", "SonicManagerWrapper")

    }

    /**
     * Both stay null until createSession succeeds, and both are reset to null by destroy.
     */
    private var sonicSession: SonicSession? = null
    private var sonicCallback: SonicWebView? = null

    private var currentUrl: String? = null

    fun sendToSonic(event: String?) {
        sonicSession?.getSessionClient()?.pageFinish(event)
    }

    fun requestData(event: String?): Any? {
        return sonicSession?.getSessionClient()?.requestResource(event)
    }

    fun setCurrentUrl(currentUrl: String) {
        this.currentUrl = currentUrl
    }


    fun onPageFinished() {

        sonicCallback?.setWebView(webView)
        sonicCallback?.clientReady()

    }

    /**
     * If createSession has not run yet, the bridge object receives a null client. It is exposed to
     * page script under the name "jsCallback".
     */
    fun injectJsCallback() {
        val callback: JsCallback = SonicJSCallBack(sonicCallback)
        callback.setJsCallbackInterface(jsCallback)

        webView?.addJavascriptInterface(callback, "jsCallback")
    }

    fun hasSession(): Boolean {
        return sonicSession != null
    }

    fun createSession() {
        LOG.d(" initSonicMode")

        // The engine is process-wide, so it is created only the first time any wrapper needs it.
        if (!SonicEngine.isGetInstanceAllowed()) {
            // init sonic engine if necessary
            SonicEngine.createInstance(SonicRuntimeImpl(ContextHolder.getApplicationContext()), com.tencent.sonic.sdk.SonicConfig.Builder().build())
        }

        val builder = SonicSessionConfig.Builder()
        builder.setSupportLocalServer(true)

        // create sonic session
        currentUrl?.let {
            sonicSession = SonicEngine.getInstance().createSession(it, builder.build())
        }

        if (null != sonicSession) {
            sonicCallback = SonicWebView();
            sonicSession?.bindClient(sonicCallback);
        } else {
            LOG.e("create sonic session fail!")
        }

    }


    /**
     * Safe to call repeatedly: the null checks skip already-released objects.
     */
    fun destroy() {
        sonicSession?.destroy()
        sonicSession = null

        sonicCallback?.destroyWebView()
        sonicCallback = null
    }
}
