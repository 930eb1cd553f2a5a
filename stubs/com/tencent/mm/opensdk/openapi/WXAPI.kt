/*
 * Stand-in for the WeChat SDK's API. The WeChat app can't be had here: the API registers the app id and
 * keeps the requests it is asked to send; sendReq answers false (nothing was handed to WeChat).
 */
package com.tencent.mm.opensdk.openapi

import android.content.Context
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

interface IWXAPI {
    fun registerApp(appId: String): Boolean
    fun sendReq(req: SendMessageToWX.Req): Boolean
}

object WXAPIFactory {
    @JvmStatic
    fun createWXAPI(context: Context, appId: String): IWXAPI = object : IWXAPI {
        private var registered: String? = null
        val requests = mutableListOf<SendMessageToWX.Req>()

        override fun registerApp(appId: String): Boolean {
            registered = appId
            return true
        }

        override fun sendReq(req: SendMessageToWX.Req): Boolean {
            requests.add(req)
            return false
        }
    }
}
