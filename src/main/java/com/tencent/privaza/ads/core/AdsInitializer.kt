package com.tencent.privaza.ads.core

import android.content.Context
import android.os.Bundle

/**
 * Starts an ad provider's SDK; AdsBootstrap runs it once the ads module loads.
 */
interface AdsInitializer {
    fun initialize(context: Context, args: Bundle?)
}
