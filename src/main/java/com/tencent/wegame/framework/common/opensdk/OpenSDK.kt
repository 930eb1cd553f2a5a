/*
 * Routes a URL to the first registered interceptor that claims it, runs the ordered hook chain on
 * the main thread, then dispatches to that interceptor and notifies navigation listeners. One
 * shared instance comes from peekInstance. The registration methods change its three lists and
 * ignore null and already-present entries. A default SchemeInterceptor sits first in the
 * interceptor list and reads the fallback handler through a lambda, so setHookProvider still takes
 * effect when it is called later. handle answers at once whether an interceptor matched, while the
 * hooks and the dispatch run afterwards in a coroutine.
 */
package com.tencent.wegame.framework.common.opensdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import app.log2.Logger
import com.tencent.privaza.framework.common.opensdk.callback.OpenSdkCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OpenSDK private constructor() {
    private val listeners: MutableList<NavigationListener> = ArrayList()
    /**
     * Because handle takes the first match, this interceptor wins for its schemes over any
     * interceptor added later.
     */
    private val interceptors: MutableList<Interceptor> =
        mutableListOf<Interceptor>(SchemeInterceptor(provider = { hookProvider }))
    private val hooks: MutableList<HandlerHook> = ArrayList()
    private var hookProvider: FallbackHandler? = null
    fun setHookProvider(provider: FallbackHandler?) {
        hookProvider = provider
    }

    fun addListener(listener: NavigationListener?) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /** A page's url handlers (web pages add theirs while shown): the interceptors' list. */
    fun addListener(handler: UrlActionHandler?) = addInterceptor(handler)

    /**
     * Removes from the interceptor list, mirroring addListener(UrlActionHandler), not from the
     * NavigationListener list.
     */
    fun removeListener(handler: UrlActionHandler?) = removeInterceptor(handler)

    fun removeInterceptor(interceptor: Interceptor?) {
        if (interceptor != null) {
            interceptors.remove(interceptor)
        }
    }

    fun addInterceptor(interceptor: Interceptor?) {
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor)
        }
    }

    fun addHook(hook: HandlerHook?) {
        if (hook != null && !hooks.contains(hook)) {
            hooks.add(hook)
        }
    }

    private fun notifyListeners(context: Context, url: String) {
        for (listener in listeners) {
            listener.onNavigate(context, url)
        }
    }

    fun handle(
        context: Context?,
        url: String?,
        flags: Int,
        callback: OpenSdkCallback?
    ): Boolean {
        if (context == null || url == null) {
            return false
        }
        var result: HookResult? = HookResult(context, url, flags)
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. For example,
        // flags 0 with an Application context become FLAG_ACTIVITY_NEW_TASK and log changed=true,
        // while an Activity context keeps 0.
        val flagsIfChanged =
            flags or if (context is Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK
        val after: HookResult? = HookResult(context, url, flagsIfChanged)

        Logger.info("OpenSDK", "[handle] [pre] changed=${result != after}, after=${after}, before=${result}, " +
                "webViewService=${callback}")
        Log.i("OpenSDK", "[handle] [pre] changed=${result != after}, after=${after}, before=${result}, " +
                "webViewService=${callback}")

        result = after
        val interceptor = interceptors.find { it.canHandle(context, url) }
        if (interceptor != null) {
            // The hooks are suspend functions, so they run in a coroutine on the main dispatcher,
            // and handle returns without waiting for them.
            GlobalScope.launch(Dispatchers.Main) {
                for (hook in hooks) {
                    val before = result
                    // Each hook gets the previous hook's output. Once one returns null, the later
                    // hooks are skipped and nothing is dispatched.
                    if (result != null) {
                        result = hook.onHook(result!!)
                    }
                    if (before != result) {
                        Logger.info(
                            "OpenSDK", "[handle] [hook] changed=${before != result} by ${hook.javaClass.simpleName}, " +
                                    "after=${result}, before=${before}, webViewService=${callback}")
                        Log.i("OpenSDK", "[handle] [hook] changed=${before != result} by ${hook.javaClass.simpleName}, " +
                                "after=${result}, before=${before}, webViewService=${callback}")
                    }
                }
                Logger.info("OpenSDK", "[handle] [post] final=${result}, webViewService=${callback}")
                Log.i("OpenSDK", "[handle] [post] final=${result}, webViewService=${callback}")

                val finalResult: HookResult? = result
                if (finalResult != null) {
                    val ctx = finalResult.context
                    val u = finalResult.url
                    val f = finalResult.flags
                    val providedCallback = callback
                    when {
                        // A page handler is used only with an Activity context and a non-null
                        // callback. Otherwise a FlagInterceptor gets the flags. An interceptor
                        // matching neither branch does nothing, and no listener is called.
                        interceptor is UrlActionHandler && providedCallback != null && ctx is Activity -> {
                            interceptor.onHandleInActivity(ctx, u, providedCallback)
                            notifyListeners(ctx, u)
                        }
                        interceptor is FlagInterceptor -> {
                            interceptor.onHandle(ctx, u, f)
                            notifyListeners(ctx, u)
                        }
                    }
                }
            }
        }
        // True means an interceptor matched, not that dispatch happened, since a hook may still
        // cancel it.
        return interceptor != null
    }

    /**
     * Java callers get handle(context, url) and handle(context, url, callback), both with flags 0.
     */
    @JvmOverloads
    fun handle(
        context: Context?,
        url: String?,
        callback: OpenSdkCallback? = null
    ): Boolean = handle(context, url, flags = 0, callback = callback)

    companion object {

        private var instance: OpenSDK? = null

        @JvmStatic
        @Synchronized
        fun peekInstance(): OpenSDK {
            if (instance == null) {
                instance = OpenSDK()
            }
            return instance!!
        }
    }
}
