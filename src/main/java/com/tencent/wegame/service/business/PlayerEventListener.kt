package com.tencent.wegame.service.business

/**
 * Callbacks of an ad's PlayerViewController (splash and feed ads): every hook is a no-op, so a
 * listener overrides only those it needs.
 */
open class PlayerEventListener {
    open fun onAdLoaded() {}

    open fun onFeedAdReady() {}

    open fun onAdFailed(errCode: Int, errMsg: String) {}

    open fun onAdOpened() {}

    open fun onAdClicked() {}

    open fun onAdLeftApplication() {}

    open fun onAdClosed() {}
}
