/*
 * Exposes ads to the app as PlayerViewController objects: splash ads wrap an interstitial request,
 * and feed ads wrap a banner request. Each controller maps its player-style calls onto request
 * calls; for example, hide starts loading the ad. Ad events travel back through AdsCallbackAdapter
 * to a PlayerEventListener. showAd only triggers the shared ads bootstrap.
 */
package com.tencent.privaza.ads

import android.content.Context
import android.os.Bundle
import android.view.View
import com.tencent.privaza.AdsBootstrap
import com.tencent.privaza.ads.core.AdListener
import com.tencent.privaza.ads.providers.BannerAdsRequest
import com.tencent.privaza.ads.providers.InterstitialAdsRequest
import com.tencent.wegame.service.business.AdsServiceProtocol
import com.tencent.wegame.service.business.BaseListener
import com.tencent.wegame.service.business.PlayerEventListener
import com.tencent.wegame.service.business.PlayerViewController

class AdsServiceImpl : AdsServiceProtocol {

    private var adsPresenter: PlayerViewController? = null

    override fun showAd(context: Context, bundle: Bundle?) {
        AdsBootstrap.getInstance().init(context, bundle)
    }

    override fun createSplashAd(context: Context, data: Bundle?): PlayerViewController {
        // The splash controller is built once and cached. Later calls get it back still bound to
        // the context and data from the first call, and new arguments are ignored.
        if (adsPresenter == null) {
            adsPresenter = object : BaseListener() {
                private val request = InterstitialAdsRequest()

                override fun getView(): View {
                    return View(context)
                }

                override fun hide() {
                    request.loadAd(context, data)
                }

                override fun show() {
                    request.refresh()
                }

                override fun isPlaying(): Boolean {
                    return request.isLoaded()
                }

                override fun setCallback(listener: PlayerEventListener?) {
                    // A null listener returns early, so any listener already set on the request
                    // stays in place.
                    request.setListener(createCallback(listener ?: return))
                }

                override fun release() {
                    request.show()
                }
            }
        }

        return adsPresenter!!
    }

    /**
     * Unlike the splash controller, this builds a new controller and banner request on every call.
     */
    override fun createFeedAd(context: Context, data: Bundle?): PlayerViewController {
        return object : BaseListener() {
            private val request = BannerAdsRequest(context)

            override fun getView(): View {
                return request.getView()
            }

            override fun hide() {
                request.loadAd(context, data)
            }

            override fun isPlaying(): Boolean {
                return request.isLoaded()
            }

            override fun setCallback(listener: PlayerEventListener?) {
                request.setListener(createCallback(listener ?: return))
            }
        }
    }

    private fun createCallback(listener: PlayerEventListener): AdListener = AdsCallbackAdapter(listener)

    /**
     * Translates AdListener callbacks one-to-one onto the PlayerEventListener, except for load
     * success.
     */
    private class AdsCallbackAdapter(private val listener: PlayerEventListener) : AdListener {

        override fun onAdOpened() {
            listener.onAdOpened()
        }

        override fun onAdClosed() {
            listener.onAdClosed()
        }

        override fun onAdLeftApplication() {
            listener.onAdLeftApplication()
        }

        // A successful load reaches the listener twice: once as a generic load and once as a
        // feed-ready event.
        override fun onAdLoaded() {
            listener.onAdLoaded()
            listener.onFeedAdReady()
        }

        override fun onAdFailedToLoad(errorCode: Int, errMsg: String) {
            listener.onAdFailed(errorCode,errMsg)
        }

        override fun onAdClicked() {
            listener.onAdClicked()
        }
    }
}
