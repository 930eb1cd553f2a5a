/*
 * Implements AdsInitializer by starting MobileAds with a listener that only logs when it finishes;
 * args is not used.
 */
package com.tencent.privaza.ads.providers

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.MobileAds
import com.tencent.privaza.ads.core.AdsInitializer

class GoogleAdsInitializer : AdsInitializer {
    override fun initialize(context: Context, args: Bundle?) {
        MobileAds.initialize(context, GoogleAdsInitListener())
    }
}
