package com.tencent.wegame.service.business

import app.service.Service2

/**
 * getAppId returns String, unlike AppConfig.appId, which is Int.
 */
interface BuildConfigServiceProtocol : Service2 {
    // App ID
    fun getAppId() : String

    fun getVersionCode() : Int
}
