/*
 * Logs that Mobile Ads initialization has finished, under the tag GoogleAdsInitialize, with the
 * status's string form, or "null" when the status is null.
 */
package com.tencent.privaza.ads.providers

import app.log.XlogHelper
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class GoogleAdsInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus?) {
        XlogHelper.info("GoogleAdsInitialize", "google ads initialized, ${status?.a()?.toString()}")
    }
}
