/*
 * Starts app pages from URI strings: open and openUri fire an ACTION_VIEW intent, and openHost
 * builds a URI from the app page scheme and a host. openPersonPage hands a person_page URI to
 * OpenSDK, and openWithLogin reaches it only once the session is logged in.
 */
package com.tencent.wegame.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.service.business.LoginServiceProtocol
import com.tencent.wegame.service.business.ToggleListener
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.service.ServiceManager

object AppRouter {

    @JvmStatic
    fun open(context: Context, uri: String, bundle: Bundle?) {
        if (TextUtils.isEmpty(uri)) {
            return
        }

        Uri.parse(uri)

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        if (null != bundle) {
            intent.putExtras(bundle)
        }

        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        context.startActivity(intent)
    }

    @JvmStatic
    fun openHost(context: Context, host: String) {
        if (TextUtils.isEmpty(host)) {
            return
        }

        val intent = Intent()
        // With host "web" this gives "<app_page_scheme>://web"; the intent carries only this data
        // URI and sets no action.
        intent.data =
            Uri.parse(context.getString(R.string.app_page_scheme) + "://" + host)
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        context.startActivity(intent)
    }

    @JvmStatic
    fun openUri(context: Context, uri: String) {
        open(context, uri, null)
    }

    @JvmStatic
    fun openWithLogin(context: Context, id: String) {
        val s = ServiceManager.getService(SessionServiceProtocol::class.java)!!
        // When the user is not logged in, the person page opens only if the login listener reports
        // a successful login; a failed or cancelled login opens nothing.
        if (!s.isLoggedIn) {
            ServiceManager.getService(LoginServiceProtocol::class.java)
                .loginWithListener(context, object : ToggleListener {
                    override fun onToggle(loggedIn: Boolean) {
                        if (loggedIn) {
                            openPersonPage(context, id)
                        }
                    }
                })
        } else {
            openPersonPage(context, id)
        }
    }

    fun openPersonPage(context: Context, id: String) {
        val builder: Uri.Builder =
            Uri.Builder().scheme(context.resources.getString(R.string.app_page_scheme))
        // Builds "<app_page_scheme>://person_page?userId=<id>", with the id percent-encoded by
        // appendQueryParameter.
        builder.authority("person_page").appendQueryParameter("userId", id)
        OpenSDK.peekInstance().handle(context, builder.build().toString())
    }
}
