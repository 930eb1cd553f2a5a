package com.tencent.wegame.core.webhandler

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.service.ServiceManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.framework.common.opensdk.UrlActionHandler
import com.tencent.privaza.framework.common.opensdk.callback.OpenSdkCallback
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.base.common.profile.ProfileLoader
import org.json.JSONObject

class UserProfileSchemeHandler : UrlActionHandler {

    companion object {
        val methodName = "USER_PROFILE_METHOD"
    }

    override fun canHandle(context: Context, url: String): Boolean {
        val uri = Uri.parse(url);
        var canHandle = false
            if (uri != null) {
                val scheme = uri.scheme
                val host = uri.host
            if (scheme != null) {
                if (scheme.equals("callservice", true)) {
                    if (host != null) {
                        if (host.equals("get_user_profile", true)) {
                            canHandle = true
                        }
                    }
                }
            }

        }
        return canHandle
    }

    override fun onHandleInActivity(activity: Activity, url: String, webViewService: OpenSdkCallback) {
        var userService = ServiceManager.getService(SessionServiceProtocol::class.java)
        // Falls back to -1 when no session service is registered.
        var loginType = userService?.loginType ?: -1
        var nickName = "";
        var headUrl =""
        var appPref = CoreContext.getProfileModule().createProfileRequest();
        // Both listeners are attached before load is called, so a result delivered during load
        // still finds them.
        appPref.setOnProfileListener(object:ProfileLoader.OnProfileListener{
            override fun onProfile(profile: app.base.common.profile.Profile) {
                nickName = profile.getNick() ?: ""
                headUrl = profile.getHeadUrl() ?: ""
                // JSONObject escapes quotes in the nick name and head url
                val userProfile = JSONObject().put("account_type", loginType).put("nick_name", nickName).put("head_url", headUrl).toString()
                webViewService.onError(methodName + "(" + userProfile + ")")
            }
        })
        appPref.setOnErrorListener(object:ProfileLoader.OnErrorListener{
            override fun onError(error: app.base.common.error.LoadError) {
                // On failure nick_name and head_url normally stay empty, giving for example
                // {"account_type":2,"nick_name":"","head_url":""}; account_type is still sent.
                val userProfile = JSONObject().put("account_type", loginType).put("nick_name", nickName).put("head_url", headUrl).toString()
                webViewService.onError(methodName + "(" + userProfile + ")")
            }
        })
        appPref.load(false);
    }
}
