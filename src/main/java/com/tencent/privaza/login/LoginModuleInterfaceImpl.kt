/*
 * Registers the login module's services at startup and adds an OpenSDK hook that can hold a
 * URL-driven action until the user is logged in. onInit puts a SessionService and a LoginService
 * into ServiceManager, then adds ConfirmLoginHook and the JS API handler class. The hook looks
 * both services up through ServiceManager each time it runs, so it relies on that registration
 * having happened. ConfirmLoginHook suspends and either resumes at once with the incoming result
 * or hands its continuation to ConfirmLoginCallback, which resumes it once the login flow reports
 * back.
 */
package com.tencent.privaza.login

import android.content.Context
import android.net.Uri
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.tencent.web_extension.WebExtension
import com.tencent.wegame.framework.common.opensdk.HandlerHook
import com.tencent.wegame.framework.common.opensdk.HookResult
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.service.business.LoginServiceProtocol
import com.tencent.wegame.service.business.ToggleListener
import com.tencent.wegamex.service.business.SessionServiceProtocol
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LoginModuleInterfaceImpl : ComponentInitializer {
    override fun onInit(context: Context) {
        ServiceManager.getInstance().registerService(
                SessionServiceProtocol::class.java, SessionService()
        )
        ServiceManager.getInstance().registerService(
                LoginServiceProtocol::class.java, LoginService(context)
        )
        OpenSDK.peekInstance().addHook(ConfirmLoginHook())
        WebExtension.registerHandlerClass(LoginJsApiModule::class.java)
    }

    class ConfirmLoginHook : HandlerHook {
        override suspend fun onHook(result: HookResult): HookResult? {
            // On the two pass-through paths the continuation is resumed directly; on the login
            // path it is resumed only from ConfirmLoginCallback.
            return suspendCoroutine {
                val context = result.context
                // A missing confirm_login parameter becomes an empty string, so it falls into the
                // pass-through branch below.
                val confirm = Uri.parse(result.url)
                        .getQueryParameter("confirm_login")
                        ?: ""
                // Only the exact value "1" triggers the login check; for example
                // confirm_login=true or an absent parameter passes the result through unchanged.
                if ("1" == confirm) {
                    if (ServiceManager.getService(SessionServiceProtocol::class.java)
                                    .isLoggedIn
                    ) {
                        it.resume(result)
                    } else {
                        // Ask the user to log in first; the hook resumes once the login flow reports back
                        ServiceManager.getService(LoginServiceProtocol::class.java)
                                .loginWithListener(context, ConfirmLoginCallback(it, result))
                    }
                } else {
                    it.resume(result)
                }
            }
        }

        private class ConfirmLoginCallback(
                private val continuation: Continuation<HookResult?>,
                private val result: HookResult
        ) : ToggleListener {
            override fun onToggle(confirmed: Boolean) {
                // A declined login resumes with null, while a confirmed one resumes with the
                // original result untouched.
                continuation.resume(if (!confirmed) null else result)
            }
        }
    }
}
