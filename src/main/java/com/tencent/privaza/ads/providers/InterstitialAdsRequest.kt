/*
 * Creates one InterstitialAd on the first loadAd call, with the bundle's ad unit id and the base
 * listener. loadAd and refresh both go through loadIfNeeded, which skips the request when either
 * of two state checks on the ad is true.
 */
package com.tencent.privaza.ads.providers

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

class InterstitialAdsRequest : AdsRequest() {

    companion object {
        const val ADS_ID = "adId"
    }

    private var interstitialAd: InterstitialAd? = null

    private var initialized = false

    /**
     * Returns false until loadAd has created the ad.
     */
    override fun isLoaded(): Boolean {
        return interstitialAd?.b() ?: false
    }

    /**
     * Only the first call uses args; later calls reuse the same ad and only try to load again.
     */
    fun loadAd(context: Context, args: Bundle?) {
        if (!initialized) {
            initialized = true
            interstitialAd = InterstitialAd(context).apply {
                this.setAdUnitId(args?.getString(ADS_ID, "") ?: "")
                this.setAdListener(this@InterstitialAdsRequest.adListener)
            }
        }
        loadIfNeeded()
    }

    fun refresh() {
        loadIfNeeded()
    }

    fun show() {
        // Does nothing when loadAd has not been called yet.
        interstitialAd?.d()
    }

    /**
     * Without an ad object this does nothing, so refresh before loadAd is a no-op.
     */
    private fun loadIfNeeded() {
        interstitialAd?.let {
            if (it.c()) {
                return
            }
            if (it.b()) {
                return
            }
            val adRequest = AdRequest.Builder().a()
            it.loadAd(adRequest)
        }
    }
}
