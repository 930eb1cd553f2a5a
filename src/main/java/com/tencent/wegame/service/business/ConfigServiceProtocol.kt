/*
 * Config Service contract: getAppConfig yields an AppConfig, and getConfigValue looks up one key
 * and may return null.
 */
package com.tencent.wegame.service.business

import app.service.Service

interface ConfigServiceProtocol : Service {
    fun getAppConfig(): AppConfig

    fun fetchConfig2()

    fun getConfigValue(key: String): String?

    fun reloadConfig()

    fun saveConfig()
}
