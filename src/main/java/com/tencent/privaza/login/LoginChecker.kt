/*
 * Checks login through the session service, and when logged out asks OpenSDK to open the login
 * page URI; requireLogin returns false in that case.
 */
package com.tencent.privaza.login

import android.content.Context
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.service.ServiceManager

object LoginChecker {
    fun isLoggedIn(): Boolean {
        val sessionService = ServiceManager.getService(SessionServiceProtocol::class.java)
        return sessionService.isLoggedIn
    }

    fun requireLogin(context: Context?): Boolean {
        return if (isLoggedIn()) {
            true
        } else {
            val openSdk = OpenSDK.peekInstance()
            // A null context makes the template produce the text null as the scheme.
            val scheme = "${context?.resources?.getString(LoginResourceIds.app_page_scheme)}"
            openSdk.handle(context, "${scheme}://app_login")
            false
        }
    }
}
