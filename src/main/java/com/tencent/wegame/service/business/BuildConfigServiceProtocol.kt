/*
 * Reports build values: the app identifier as text and the version code as an Int.
 */
package com.tencent.wegame.service.business

import app.service.Service

interface BuildConfigServiceProtocol : Service {
    // App ID
    fun getAppId() : String

    fun getVersionCode() : Int
}
