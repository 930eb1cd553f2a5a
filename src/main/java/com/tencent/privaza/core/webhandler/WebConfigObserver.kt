/*
 * Ties four handler objects to an owner's lifecycle: each ON_START adds them as listeners on the
 * instance from OpenSDK.peekInstance(), and each ON_STOP removes them, so they are attached only
 * while the owner is started.
 */
package com.tencent.privaza.core.webhandler

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.webview.sharehandler.ShareConfigHandler
import com.tencent.wegame.webview.sharehandler.ShareShowHandler
import com.tencent.wegame.core.webhandler.UserProfileSchemeHandler

class WebConfigObserver : LifecycleObserver {

    /**
     * The handlers are created once per observer and kept in fields, so onStop removes the exact
     * objects onStart added.
     */
    private val sessionListener = ShareShowHandler()
    private val eventListener = ShareConfigHandler()
    private val authListener = WebShareActionHandler()
    private val webEventListener = UserProfileSchemeHandler()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        OpenSDK.peekInstance().addListener(eventListener)
        OpenSDK.peekInstance().addListener(sessionListener)
        OpenSDK.peekInstance().addListener(authListener)
        OpenSDK.peekInstance().addListener(webEventListener)
    }

    /**
     * Removes the same four objects that onStart added; a later ON_START adds them again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        OpenSDK.peekInstance().removeListener(eventListener)
        OpenSDK.peekInstance().removeListener(sessionListener)
        OpenSDK.peekInstance().removeListener(authListener)
        OpenSDK.peekInstance().removeListener(webEventListener)
    }

}
