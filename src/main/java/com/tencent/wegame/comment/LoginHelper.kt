/*
 * Login helpers: one checks the session service for a logged-in user, the other opens the login
 * page by building an app-scheme login link and handing it to OpenSDK.
 */
package com.tencent.wegame.comment

import android.app.Activity
import app.service.ServiceManager
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegamex.service.business.SessionServiceProtocol

object LoginHelper {

    fun isLoggedIn(): Boolean {
        return ServiceManager.getService(SessionServiceProtocol::class.java).isLoggedIn
    }

    fun openLoginPage(context: Activity?) {
        // The forced non-null check throws when a null Activity is passed.
        OpenSDK.peekInstance().handle(context!!,
                context.resources?.getString(R.string.app_page_scheme) + "://app_login")
    }
}
