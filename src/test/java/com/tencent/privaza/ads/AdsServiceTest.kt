/*
 * Drives the ads service through two paths: the splash page's full-screen ad and a feed banner.
 * The splash test turns on the backend's splash-ad switch, signs in and refetches the config until
 * the app sees the switch. It then launches the app's launcher intent and waits until the splash
 * page hands over to the main page. The banner test asks the service for a feed-sized banner,
 * attaches a listener and runs the main looper so the load outcome is delivered. Both tests go
 * through the service registry, so each gets whatever module it serves.
 */
package com.tencent.privaza.ads

import android.Manifest
import android.os.Bundle
import android.os.Looper
import app.service.ServiceManager
import com.google.android.gms.ads.AdView
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.waitFor
import com.tencent.privaza.login.session.SessionManager
import com.tencent.wegame.main.MainActivity
import com.tencent.wegame.service.business.AdsServiceProtocol
import com.tencent.wegame.service.business.ConfigServiceProtocol
import com.tencent.wegame.service.business.PlayerEventListener
import com.tencent.wegame.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Ads: the ads module that the app's start loads by its class name serves the splash page's full-screen ad and the
 * feed's banners; the ad stand-in fills none, so the splash page goes on at once and a banner reports its failure.
 */
@RunWith(StartApp.WithBackend::class)
class AdsServiceTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theSplashPageAsksForItsAdAndGoesOnWhenNoneIsFilled() {
        // The store is edited under its own lock, so anything else synchronizing on it never sees
        // a half-made change; setting splash_ads_switch to 1 is what later makes isSplashAds read
        // true.
        synchronized(StartApp.backend().store) { StartApp.backend().store.`object`("config").addProperty("splash_ads_switch", 1) }
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess()
        val config = ServiceManager.getService(ConfigServiceProtocol::class.java)
        // The fetch answers asynchronously, so the next line polls for the new switch value
        // instead of asserting at once.
        config.fetchConfig2()
        waitFor("the splash ad switch") { config.getAppConfig().isSplashAds }
        // Granted before the page is built, so setup() runs with both storage permissions already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // The launcher intent must resolve to the splash page, so the test follows the real start
        // path rather than just naming the class.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component?.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // the clock stands still: the page moves on because the ad failed, not because its 2 s wait ran out
        waitFor("the main page") { splash.isFinishing }
        // nextStartedActivity takes the recorded start off the queue; it must be the main page.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        // A fresh splash ad from the service, made with a null second argument, reports that it is
        // not playing.
        assertFalse(ServiceManager.getService(AdsServiceProtocol::class.java).createSplashAd(app, null)!!.isPlaying())
    }

    @Test
    fun aFeedBannerLoadsForItsAdUnitAndReportsTheOutcome() {
        val events = mutableListOf<String>()
        val ad = ServiceManager.getService(AdsServiceProtocol::class.java).createFeedAd(app, Bundle().apply {
            putInt("width", 640); putInt("height", 100); putString("adId", "feed")
        })!!
        ad.setCallback(object : PlayerEventListener() {
            override fun onAdLoaded() {
                events.add("loaded")
            }

            override fun onAdFailed(errCode: Int, errMsg: String) {
                events.add("failed $errCode")
            }
        })
        ad.hide()
        // Idling the main looper delivers the queued load result to the listener.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one event arrives, a failure with code 3, and onAdLoaded is never called.
        assertEquals(listOf("failed 3"), events)
        assertTrue(ad.getView() is AdView)
        assertEquals("feed", (ad.getView() as AdView).adUnitId)
        assertFalse(ad.isPlaying())
    }
}
