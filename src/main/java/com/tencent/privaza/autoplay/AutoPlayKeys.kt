/*
 * Builds per-user key strings, a fixed mobile or Wi-Fi prefix plus the session user id, which is
 * looked up fresh on each call.
 */
package com.tencent.privaza.autoplay

import app.service.ServiceManager
import com.tencent.wegamex.service.business.SessionServiceProtocol

object AutoPlayKeys {
    fun mobileKey(): String {
        return "AutoPlayInMobile_" + ServiceManager.getService(SessionServiceProtocol::class.java).userId
    }

    fun wifiKey(): String {
        return "AutoPlayInWifi_" + ServiceManager.getService(SessionServiceProtocol::class.java).userId
    }
}
