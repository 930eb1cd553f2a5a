/*
 * Base class for ad requests: it holds one Google Mobile Ads listener that subclasses attach to
 * their own ad object. Each callback logs under requestType. Most callbacks also pass the event on
 * to an optional app-level AdListener; the impression callback only logs. Load success and failure
 * are also reported as trace events through the report service. isLoaded reads the flag that the
 * success handler sets.
 */
package com.tencent.privaza.ads.providers

import app.log.XlogHelper
import app.service.ServiceManager
import com.blankj.utilcode.util.Utils
import com.tencent.privaza.ads.core.AdListener
import com.tencent.privaza.ads.core.AdsSetup
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.util.Properties

abstract class AdsRequest : AdsSetup {

    /**
     * The class match is exact, so a subclass of BannerAdsRequest falls to "AdsRequest". The value
     * is both the log tag and the event prefix, e.g. "BannerAdsRequest_success".
     */
    val requestType: String = when {
        this::class.java == BannerAdsRequest::class.java -> "BannerAdsRequest"
        this::class.java == InterstitialAdsRequest::class.java -> "InterstitialAdsRequest"
        this::class.java == NativeAdsRequest::class.java -> "NativeAdsRequest"
        else -> "AdsRequest"
    }
    /**
     * May stay null; every call to it uses ?., so events are still logged and reported without
     * one.
     */
    private var listener: AdListener? = null
    /**
     * Set to true only by the success handler below and never reset here, so it stays true after a
     * later failure.
     */
    private var loaded = false

    protected val adListener = object : com.google.android.gms.ads.AdListener() {

        override fun d() {
            loaded = true
            listener?.onAdLoaded()
            XlogHelper.info(requestType, "onAdLoaded")
            ServiceManager.getService(ReportServiceProtocol::class.java)?.let {
                it.traceEvent(Utils.getApp().applicationContext, "${requestType}_success", null)
            }
        }

        override fun onAdFailedToLoad(errorCode: Int) {
            // The SDK callback gives only a code, so the app listener always receives an empty
            // message.
            listener?.onAdFailedToLoad(errorCode, "")
            XlogHelper.info(requestType, "onAdFailedToLoad, errCode $errorCode")
            // Only the failure event carries properties, the error code under "errCode"; the
            // success event passes null.
            val properties = Properties()
            properties.put("errCode", errorCode)
            ServiceManager.getService(ReportServiceProtocol::class.java)?.let {
                it.traceEvent(Utils.getApp().applicationContext, "${requestType}_failed", properties)
            }
        }

        override fun b() {
            XlogHelper.info(requestType, "onAdImpression")
        }

        override fun a() {
            listener?.onAdClosed()
            XlogHelper.info(requestType, "onAdClosed")
        }

        override fun o() {
            listener?.onAdClicked()
            XlogHelper.info(requestType, "onAdClicked")
        }

        override fun c() {
            listener?.onAdLeftApplication()
            XlogHelper.info(requestType, "onAdLeftApplication")
        }

        override fun e() {
            listener?.onAdOpened()
            XlogHelper.info(requestType, "onAdOpened")
        }
    }

    /**
     * InterstitialAdsRequest overrides this to ask its ad object instead of using the flag.
     */
    open fun isLoaded(): Boolean {
        return loaded
    }

    /**
     * Can be swapped or cleared at any time; passing null stops forwarding but keeps logging and
     * reporting.
     */
    fun setListener(listener: AdListener?) {
        this.listener = listener
    }
}
