/*
 * Ad Service contract: the splash and feed creators return a PlayerViewController or null, showAd
 * returns nothing, and args may be null.
 */
package com.tencent.wegame.service.business

import android.content.Context
import android.os.Bundle
import app.service.Service

interface AdsServiceProtocol : Service {
    fun createSplashAd(context: Context, args: Bundle?): PlayerViewController?

    fun showAd(context: Context, args: Bundle?)

    fun createFeedAd(context: Context, args: Bundle?): PlayerViewController?
}
