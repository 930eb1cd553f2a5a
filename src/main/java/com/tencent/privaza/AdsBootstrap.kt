/*
 * Keeps one shared instance, created lazily through a holder object. Its init runs the Google ads
 * initializer on the first call and skips it on later calls.
 */
package com.tencent.privaza

import android.content.Context
import android.os.Bundle
import com.tencent.privaza.ads.providers.GoogleAdsInitializer

class AdsBootstrap {

    private var initialized = false

    companion object {
        fun getInstance(): AdsBootstrap = InstanceHolder.bootstrap
    }

    private object InstanceHolder {
        val bootstrap = AdsBootstrap()
    }

    fun init(context: Context, bundle: Bundle?) {
        if (!initialized) {
            GoogleAdsInitializer().initialize(context, bundle)
            initialized = true
        }
    }
}
