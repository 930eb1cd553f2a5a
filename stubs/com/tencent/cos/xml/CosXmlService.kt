/*
 * Stand-in for the cloud object store SDK's client (its service config and its builder, and the service).
 * The store can't be had: the stand-in puts objects on the app's backend stand-in (see transfer.TransferManager).
 */
package com.tencent.cos.xml

import android.content.Context

/** The service config: https, region, debug flag. */
class CosXmlServiceConfig private constructor(val https: Boolean, val region: String, val debuggable: Boolean) {
    /** Its builder. */
    class Builder {
        private var https = false
        private var region = ""
        private var debuggable = false

        fun isHttps(https: Boolean): Builder = apply { this.https = https }
        fun setRegion(region: String): Builder = apply { this.region = region }
        fun setDebuggable(debuggable: Boolean): Builder = apply { this.debuggable = debuggable }
        fun builder(): CosXmlServiceConfig = CosXmlServiceConfig(https, region, debuggable)
    }
}

/** The service: the config and the credential provider it signs with. */
class CosXmlService(val context: Context, val config: CosXmlServiceConfig,
                    val credentialProvider: com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider)
