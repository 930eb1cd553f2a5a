package com.tencent.wegame.splash

import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.waitFor
import com.tencent.wegame.splash.ads.SplashAdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

/** The splash picture: the one the backend has on show (the seed's) is kept and its file downloaded for the next start; when none is on show, the kept one goes. */
@RunWith(StartApp.WithBackend::class)
class SplashAdTest {
    @Test
    fun splashOnShowIsKeptWithItsFile() {
        val ads = SplashAdManager.getInstance()
        ads.requestSplashInfo()
        val picture = synchronized(StartApp.backend().store) { StartApp.backend().store.file("splash.png") }
        // the file is there from the download's first byte: wait for all of it
        waitFor("splash file") { ads.getFilePath(ads.loadInfo())?.let { File(it).exists() && File(it).readBytes().contentEquals(picture) } == true }
        assertEquals(StartApp.storedList("splash")[0].asJsonObject.get("id").asInt, ads.splashId)
    }

    @Test
    fun splashNoLongerOnShowIsDropped() {
        val ads = SplashAdManager.getInstance()
        ads.requestSplashInfo()
        waitFor("splash kept") { ads.loadInfo() != null }

        synchronized(StartApp.backend().store) { StartApp.backend().store.list("splash")[0].asJsonObject.addProperty("end_time", System.currentTimeMillis() / 1000 - 60) }
        ads.requestSplashInfo()
        waitFor("splash dropped") { ads.loadInfo() == null }
        assertNull(ads.getFilePath(ads.loadInfo()))
    }
}
