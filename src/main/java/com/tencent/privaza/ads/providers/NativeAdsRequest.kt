package com.tencent.privaza.ads.providers

/**
 * Adds nothing; requestType still resolves to "NativeAdsRequest" through the base class check.
 */
class NativeAdsRequest : AdsRequest() {
    companion object {

    }
}
