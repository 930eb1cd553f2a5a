/*
 * Implements the login service: opening the login page, reacting to being kicked off, and setting
 * up the WgLogin session. loginWithListener and loginSilently either show a confirmation dialog or
 * go straight to the app_login page through the app's own URI scheme. Either way, they register a
 * LoginDestroyHandler on EventBus that carries the listener. Only initLoginSession wires the
 * WgLogin callbacks and attaches loginStateObserver, which closes any open dialog once tickets
 * arrive. Token refreshes flow from WgLogin into fillQQAuth, which hands them to the session as
 * cookies.
 */
package com.tencent.privaza.login

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Observer
import app.log2.Logger
import app.login.WgLogin
import app.service.ServiceManager
import com.tencent.mm.opensdk.utils.ILog
import com.tencent.mm.opensdk.utils.Log
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.wegame.core.kickoff.KickOffLifecycleObserver
import com.tencent.wegame.core.kickoff.KickOffListener
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.login.session.SessionManager
import com.tencent.wegame.service.business.LoginServiceProtocol
import com.tencent.wegame.service.business.ToggleListener
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wglogin.datastruct.AuthError
import com.tencent.wglogin.wgaccess.WGAccess
import com.tencent.wglogin.wgauth.AuthInfo
import com.tencent.wglogin.wgauth.WGAuthManager
import com.tencent.wglogin.wgauth.report.EventReporter
import com.tencent.wglogin.wgauth.report.WgLogSetting
import java.util.Properties

class LoginService(context: Context) : LoginServiceProtocol {
    private val tag = "LoginService"
    /**
     * The confirmation dialog built by loginSilently; both of its buttons and loginStateObserver
     * clear this field.
     */
    private var dialog: Dialog? = null

    private val loginStateObserver = object : Observer<SessionServiceProtocol.LoginState> {
        override fun onChanged(state: SessionServiceProtocol.LoginState?) {
            // Only TICKET_SUCCESS matters here, and other states leave any dialog alone. Errors
            // from dismiss are ignored, so the reference is still cleared.
            if (state == SessionServiceProtocol.LoginState.TICKET_SUCCESS) {
                try {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                } catch (e: Exception) {
                }
                dialog = null
            }
        }
    }

    override fun clearLoginState() {
        SessionManager.getInstance().refreshGuest()
        EventBus.getInstance().post("logout")
    }

    /**
     * Ties a one-shot kick-off receiver to the listener's activity. The first ACTION_KICK_OFF
     * broadcast resets the session to guest and shows the login page if the activity is still
     * alive. Destroying the activity removes both the receiver and the lifecycle callback.
     */
    override fun addListener(listener: KickOffListener) {
        val activity = listener.boundActivity
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Unregistering first means the receiver handles at most one broadcast.
                context.unregisterReceiver(this)
                clearLoginState()
                if (!activity.isFinishing) {
                    showLoginPage(activity)
                }
            }
        }
        activity.applicationContext.registerReceiver(receiver, IntentFilter(KickOffLifecycleObserver.ACTION_KICK_OFF))
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(a: Activity) {
                // Application-wide callbacks see every activity, so this filters for the bound one
                // by identity.
                if (a !== activity) return
                activity.application.unregisterActivityLifecycleCallbacks(this)
                // After a kick-off the receiver is already unregistered, and unregisterReceiver
                // then throws IllegalArgumentException, which is ignored here.
                try {
                    activity.applicationContext.unregisterReceiver(receiver)
                } catch (e: IllegalArgumentException) {
                }
            }
            override fun onActivityCreated(a: Activity, b: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
        })
    }

    override fun showLoginPage(activity: Activity) {
        KickOffDialogHelper.show(activity)
    }

    override fun loginWithListener(context: Context, listener: ToggleListener?) {
        // Always takes the confirmation-dialog path.
        loginSilently(context, true, listener)
    }

    override fun refreshToken() {
        WgLogin.logout()
        WGAccess.taskQueue().clear()
    }

    /**
     * With useDialog, nothing happens when the user is already logged in, and the listener is not
     * called. Without useDialog, the login page opens directly whatever the login state.
     */
    override fun loginSilently(context: Context, useDialog: Boolean, listener: ToggleListener?) {
        if (useDialog) {
            if (!ServiceManager.getService(SessionServiceProtocol::class.java).isLoggedIn) {
                val builder = DialogBuilder(context)
                builder.setMessage(AppUtils.getString(LoginResourceIds.login_service))
                // Confirming registers LoginDestroyHandler with the listener before starting the
                // page; this URI adds dark_mode=true, unlike the no-dialog path.
                builder.setPositiveButton(AppUtils.getString(LoginResourceIds.login_service_1), DialogInterface.OnClickListener { di, which ->
                    EventBus.getInstance().register(LoginDestroyHandler(context, listener))
                    val intent = Intent()
                    intent.data = Uri.parse(context.resources.getString(LoginResourceIds.app_page_scheme) + "://app_login?dark_mode=true")
                    context.startActivity(intent)
                    di.dismiss()
                    dialog = null
                })
                // Declining reports false to the listener, which for ConfirmLoginHook resumes the
                // hook with null.
                builder.setNegativeButton(AppUtils.getString(LoginResourceIds.login_service_2), DialogInterface.OnClickListener { di, which ->
                    if (listener != null) {
                        listener.onToggle(false)
                    }
                    di.dismiss()
                    dialog = null
                })
                dialog = builder.build()
            }
        } else {
            // No prompt here: register the handler and open the login page at once, without the
            // dark_mode flag.
            EventBus.getInstance().register(LoginDestroyHandler(context, listener))
            val intent = Intent()
            intent.data = Uri.parse(context.resources.getString(LoginResourceIds.app_page_scheme) + "://app_login")
            context.startActivity(intent)
        }
    }

    override fun updateSession(wgServer: String, vipInfo: String) {
        initLoginSession(wgServer, vipInfo, null)
    }

    /**
     * Sets up WgLogin for the given server and VIP info in order: optional event reporting, a
     * cleared session, a token-refresh listener, auto-login, a license check, then login-state
     * observation.
     */
    fun initLoginSession(wgServer: String, vipInfo: String, callback: LoginServiceProtocol.LoginCallback?) {
        if (callback != null) {
            // Without a callback, any reporter set earlier stays in place.
            WgLogSetting.setEventReporter(EventCallbackAdapter(callback))
        }
        ServiceManager.getService(SessionServiceProtocol::class.java).clearSession()
        // Each third-party token refresh updates the session cookies through fillQQAuth and then
        // posts OnThirdTokenRefresh on EventBus.
        WgLogin.setThirdTokenListener { _, tickets ->
            Logger.info(tag, "onRefreshChange extractTickets:$tickets")
            fillQQAuth(tickets)
            EventBus.getInstance().post("OnThirdTokenRefresh")
        }
        WgLogin.init2(ContextHolder.getApplicationContext(), CoreContext.getDebugConfig().isTestEnv,
                object : WGAuthManager.AutoLoginCallback {
                    // A successful auto-login triggers a ticket refresh on the session; a failure
                    // is ignored.
                    override fun onSuccess(wt: String) {
                        Logger.debug(tag, "processAutoLogin login wt Success!!!")
                        Logger.info(tag, "processAutoLogin new webtoken received")
                        ServiceManager.getService(SessionServiceProtocol::class.java).refreshTicket()
                    }

                    override fun onFailure(error: AuthError) {
                    }

                }, true, wgServer, vipInfo)
        val license: AuthInfo? = WgLogin.getWgLicense()
        // A valid license with a login state other than TICKET_SUCCESS forces a logout; no license
        // or an invalid one changes nothing.
        if (license != null && license.isValid) {
            if (ServiceManager.getService(SessionServiceProtocol::class.java).observeLoginState()
                            .value !=
                    SessionServiceProtocol.LoginState.TICKET_SUCCESS) {
                ServiceManager.getService(SessionServiceProtocol::class.java).logout()
            }
            Logger.info("LoginService", "init requestWTExtraTickets")
        }
        // Routes the WeChat SDK's log calls into the app Logger.
        Log.setLogImpl(WxSdkLogger())
        val live = ServiceManager.getService(SessionServiceProtocol::class.java).observeLoginState()
        // observeForever keeps the observer attached independent of any lifecycle. LiveData
        // ignores a repeat registration of the same observer, so calling updateSession again
        // leaves a single registration.
        live?.observeForever(loginStateObserver)
    }

    /**
     * Passes the ticket map to the session as cookies alongside its SKEY entry; a null map or a
     * missing SKEY clears both cookie values instead.
     */
    fun fillQQAuth(tickets: Map<String, ByteArray>?) {
        if (tickets == null) {
            Logger.error(tag, "fillQQAuth tickets is null")
            ServiceManager.getService(SessionServiceProtocol::class.java)
                    .setCookies(null, null)
            return
        }
        var skey: ByteArray? = tickets.get("SKEY")
        Logger.info(tag, "App fillQQAuth onWTExtraTicketsSuccess skey= $skey")
        if (skey == null) {
            Logger.error(tag, "skey is null")
            ServiceManager.getService(SessionServiceProtocol::class.java)
                    .setCookies(null, null)
            return
        }
        ServiceManager.getService(SessionServiceProtocol::class.java)
                .setCookies(skey, tickets)
    }

    /**
     * Sends each SDK log call to Logger under a fixed wx_sdk tag, prefixed with the SDK's own tag;
     * d maps to verbose and v maps to debug.
     */
    private class WxSdkLogger : ILog {
        private val tag = "wx_sdk"
        override fun d(tag1: String?, s: String?) {
            Logger.verbose(tag, tag1 + " " + s)
        }

        override fun e(tag1: String?, s: String?) {
            Logger.error(tag, tag1 + " " + s)
        }

        override fun i(tag1: String, s: String) {
            Logger.info(tag, tag1 + " " + s)
        }

        override fun v(tag1: String?, s: String?) {
            Logger.debug(tag, tag1 + " " + s)
        }

        override fun w(tag1: String?, s: String?) {
            Logger.warn(tag, tag1 + " " + s)
        }

    }

    /**
     * Forwards each WgLogin report event to the LoginCallback passed to initLoginSession.
     */
    class EventCallbackAdapter(private val callback: LoginServiceProtocol.LoginCallback) : EventReporter {
        override fun onEvent(id: String, values: Properties) {
            callback.onLoginEvent(id, values)
        }

    }
}
