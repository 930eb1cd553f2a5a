/*
 * Answers the web page's getWtt bridge event by registering a WTT listener with WgLogin. On
 * success the page receives a JSON object holding the token under wtt, and on error its callback
 * just completes with no data.
 */
package com.tencent.privaza.login

import com.tencent.web_extension.events.JsCallback
import com.tencent.web_extension.handler.ContextHandler
import com.tencent.wglogin.datastruct.AuthError
import com.tencent.wglogin.wgauth.wtt.WttAuthListener
import app.log2.Logger
import app.login.WgLogin
import org.json.JSONObject

class LoginJsApiModule protected constructor(context: android.content.Context) : ContextHandler(context) {

    companion object {
        private val logger = Logger.TagLogger("LoginJsApiModule")
    }

    override fun handleEvent(eventName: String?, params: JSONObject?, callback: JsCallback?) {
        logger.log("event =" + eventName)
        // Any other event name is logged and ignored, and getEventNames must list the same name.
        if ("getWtt" == eventName) {
            fetchWtt(callback)
        }
    }

    override fun getEventNames(): Array<String> {
        return arrayOf("getWtt")
    }

    private fun fetchWtt(callback: JsCallback?) {
        WgLogin.setWttListener(WttAuthCallback(callback))
    }

    private class WttAuthCallback(val callback: JsCallback?) : WttAuthListener {
        override fun onSuccess(userId: String, openId: String, wttoken: String, sessionKey: String) {
            val obj = JSONObject()
            obj.put("wtt", wttoken)
            callback?.onSuccess(obj)
        }

        override fun onError(error: AuthError) {
            // The error itself is not passed to the page.
            callback?.onComplete()
        }
    }
}
