package com.tencent.wegame.splash

import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.waitFor
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.wegame.splash.ads.SplashAdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

/** The splash picture: the one the backend has on show is kept and its file downloaded for the next start; when none is on show, the kept one goes. */
@RunWith(StartApp.WithBackend::class)
class SplashAdTest {
    private fun seedSplash(): JsonObject {
        val store = StartApp.backend().store
        synchronized(store) { store.`object`("files").addProperty("splash.png", "splash picture stand-in") }
        val splash = JsonParser.parseString("""{"id":7,"file_type":1,"file_url":"files/splash.png","begin_time":0,"end_time":4102444800,"scheme":"","count_down":3}""").asJsonObject
        synchronized(store) { store.list("splash").add(splash) }
        return splash
    }

    @Test
    fun splashOnShowIsKeptWithItsFile() {
        seedSplash()
        val ads = SplashAdManager.getInstance()
        ads.requestSplashInfo()
        // the file is there from the download's first byte: wait for all of it
        waitFor("splash file") { ads.getFilePath(ads.loadInfo())?.let { File(it).exists() && File(it).readText() == "splash picture stand-in" } == true }
        assertEquals(7, ads.splashId)
    }

    @Test
    fun splashNoLongerOnShowIsDropped() {
        val splash = seedSplash()
        val ads = SplashAdManager.getInstance()
        ads.requestSplashInfo()
        waitFor("splash kept") { ads.loadInfo() != null }

        synchronized(StartApp.backend().store) { splash.addProperty("end_time", System.currentTimeMillis() / 1000 - 60) }
        ads.requestSplashInfo()
        waitFor("splash dropped") { ads.loadInfo() == null }
        assertNull(ads.getFilePath(ads.loadInfo()))
    }
}
