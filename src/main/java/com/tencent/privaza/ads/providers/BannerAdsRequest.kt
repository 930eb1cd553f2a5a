/*
 * Builds and loads a single banner AdView from a Bundle holding size and ad unit id, using the
 * base listener. The host adds the view from getView to its layout.
 */
package com.tencent.privaza.ads.providers

import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class BannerAdsRequest (context: Context) : AdsRequest() {

    companion object {
        const val ADS_WIDTH = "width"
        const val ADS_HEIGHT = "height"
        const val ADS_ID = "adId"
    }

    private val adView = AdView(context)

    private var initialized = false

    /**
     * Runs only once per instance; later calls return at once, even if the first load failed.
     */
    fun loadAd(context: Context, args: Bundle?) {
        if (initialized) {
            return
        }
        initialized = true
        // A null Bundle or a missing key gives 0, which sends the size to the fallback branch.
        val width = args?.getInt(ADS_WIDTH) ?: 0
        val height = args?.getInt(ADS_HEIGHT) ?: 0
        // Width and height are divided by screen density and truncated, e.g. 720 at density 2.0
        // gives 360.
        if (width > 0 && height > 0) {
            val density = context.resources.displayMetrics.density
            val dWidth = (width * 1.0 / density).toInt()
            val dHeight = (height * 1.0 / density).toInt()
            adView.adSize = AdSize(dWidth, dHeight)
        } else {
            // A zero or negative dimension uses a fixed size constant from AdSize.
            adView.adSize = AdSize.i
        }
        // A missing id leaves the ad unit id as an empty string.
        adView.adUnitId = args?.getString(ADS_ID, "") ?: ""
        val adRequest = AdRequest.Builder().a()
        // The listener is attached before loadAd so no early callback is missed.
        adView.adListener = adListener
        adView.loadAd(adRequest)
    }

    fun getView(): View {
        return adView
    }

}
