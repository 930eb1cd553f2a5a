/*
 * Keeps a web page in step with the app session. After ON_CREATE it watches login-state changes
 * and the "OnThirdTokenRefresh" event, and each one runs refreshCookies, which notifies the
 * OpenSdkCallback and then calls loadUrl at once, after 3 s, or both. ON_DESTROY unregisters both
 * listeners and drops any pending delayed call.
 */
package com.tencent.wegame.core

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.tencent.wegame.core.update.concurrent.MainThreadRunner
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.privaza.framework.common.opensdk.callback.OpenSdkCallback
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wglogin.datastruct.AuthType
import app.login.WgLogin
import app.service.ServiceManager
import app.log2.Logger

class WebFragmentProxyObserver(private val webViewServiceInterface: OpenSdkCallback) : WebViewLifecycleObserver {
    private var sessionObserver: Observer<SessionServiceProtocol.LoginState>? = null
    private var needReload = false
    private val TAG = "WebFragmentProxyObserver"
    private var ready = true
    /**
     * refreshCookies posts this. It calls loadUrl only if needReload is false, meaning no load ran
     * at once, and then clears the flag for the next refresh.
     */
    private val delayedReload = Runnable {
        if (!needReload) {
            loadUrl()
        }
        needReload = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected fun onCreate() {
        // The first value delivered after registration is skipped through ready; only later
        // login-state changes refresh the cookies.
        sessionObserver = Observer { state ->
            if (ready) {
                ready = false
            } else {
                refreshCookies()
            }
        }
        // If the session service fails, the error is logged and no login observer is attached, but
        // the EventBus registration still happens.
        try {
            ServiceManager.getService(SessionServiceProtocol::class.java).observeLoginState()
                .observeForever(sessionObserver!!)
        } catch (ignore: Throwable) {
            Logger.error(ignore)
        }

        EventBus.getInstance().register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected fun onDestroy() {
        EventBus.getInstance().unregister(this)
        // Removing the pending delayed call stops loadUrl from running after the page is
        // destroyed.
        MainThreadRunner.getHandler().removeCallbacks(delayedReload)
        if (sessionObserver != null) {
            try {
                ServiceManager.getService(SessionServiceProtocol::class.java).observeLoginState()
                    .removeObserver(sessionObserver!!)
            } catch (ignore: Throwable) {
                Logger.error(ignore)
            }
        }
    }

    @Subscribe(topic = "OnThirdTokenRefresh")
    fun onThirdTokenRefresh() {
        Logger.info(TAG, "onThirdTokenRefresh")
        refreshCookies()
    }

    private fun refreshCookies() {
        if (!webViewServiceInterface.isSupported()) return
        webViewServiceInterface.onComplete()

        val sessionServiceProtocol =
            ServiceManager.getService(SessionServiceProtocol::class.java)
        val isUserLoggedIn = sessionServiceProtocol.isLoggedIn
        val wgLicense = WgLogin.getWgLicense()
        Logger.info(TAG, "refreshCookies isUserLoggedIn:" + isUserLoggedIn)
        if (isUserLoggedIn) {
            val accountType = sessionServiceProtocol.loginType
            Logger.info(TAG, "refreshCookies accountType:$accountType")
            // For WX and WT logins, a license with an empty token loads at once and sets
            // needReload, so the delayed run skips. When a token is present, needReload stays
            // false and loadUrl runs once, after 3000 ms.
            if (accountType == AuthType.WX.getValue() || accountType == AuthType.WT.getValue()) {
                Logger.info(TAG, "refreshCookies wgLicense:$wgLicense")
                if (null != wgLicense && TextUtils.isEmpty(wgLicense.getToken())) {
                    loadUrl()
                    Logger.debug("WebFragmentProxyObserver", "refreshCookies login loadUrl")
                    needReload = true
                }
                MainThreadRunner.getHandler().postDelayed(delayedReload, 3000)
            } else {
                loadUrl()
            }
        } else {
            Logger.debug("WebFragmentProxyObserver", "refreshCookies guest loadUrl")
            loadUrl()
        }
    }

    private fun loadUrl() {
        // Calls onCancel when the callback reports the user is not logged in; otherwise it only
        // logs.
        if (!webViewServiceInterface.isLoggedIn()) {
            webViewServiceInterface.onCancel()
        } else {
            Logger.info(TAG, "loadUrl " + webViewServiceInterface + " isDestroy ")
        }
    }

}
