package com.tencent.privaza.core

import app.service.ServiceManager
import com.tencent.privaza.framework.common.device.HttpCookieUtils
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wglogin.datastruct.AuthType

/** The cookie string the app's own requests carry (HttpCookieUtils.buildCookie), for web pages of the app's domains. */
object HttpCookieProvider {
    @JvmStatic
    fun getHttpCookie(): String {
        val session = ServiceManager.getService(SessionServiceProtocol::class.java)
        val platform = AuthType.fromCode(session.loginType)?.name ?: ""
        return HttpCookieUtils.buildCookie(ContextHolder.getApplicationContext(), platform, session.channelId)
    }
}
