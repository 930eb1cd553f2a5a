package com.tencent.privaza.ads

import android.os.Bundle
import android.os.Looper
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.google.android.gms.ads.AdView
import com.tencent.wegame.service.business.AdsServiceProtocol
import com.tencent.wegame.service.business.PlayerEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The ads module, loaded by the class name the app's start gives, serves splash and feed ads (the ad stand-in fills none). */
@RunWith(RobolectricTestRunner::class)
class AdsServiceTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    private val listener = object : PlayerEventListener() {
        override fun onAdLoaded() {
            events.add("loaded")
        }

        override fun onAdFailed(errCode: Int, errMsg: String) {
            events.add("failed $errCode")
        }
    }

    @Before
    fun setUp() {
        // A device has an Android id, which the app's reports carry; Robolectric's has none until one is set.
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "ads-test")
        val module = Class.forName("com.tencent.privaza.ads" + "" + ".AdsServiceModule").getDeclaredConstructor().newInstance() as ComponentInitializer
        module.onInit(app)
    }

    @Test
    fun feedAdLoadsItsBannerAndReportsTheOutcome() {
        val ad = ServiceManager.getService(AdsServiceProtocol::class.java).createFeedAd(app, Bundle().apply {
            putInt("width", 640); putInt("height", 100); putString("adId", "feed")
        })!!
        ad.setCallback(listener)
        ad.hide()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("failed 3"), events)
        assertTrue(ad.getView() is AdView)
        assertEquals("feed", (ad.getView() as AdView).adUnitId)
        assertFalse(ad.isPlaying())
    }

    @Test
    fun splashAdIsOneControllerAndANullCallbackIsIgnored() {
        val ads = ServiceManager.getService(AdsServiceProtocol::class.java)
        val splash = ads.createSplashAd(app, null)!!
        assertSame(splash, ads.createSplashAd(app, Bundle()))
        splash.setCallback(null)
        splash.hide()
        shadowOf(Looper.getMainLooper()).idle()
        splash.setCallback(listener)
        splash.show()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("failed 3"), events)
        assertFalse(splash.isPlaying())
    }
}
