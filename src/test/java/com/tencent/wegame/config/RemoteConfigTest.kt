package com.tencent.wegame.config

import app.service.ServiceManager
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.framework.common.config.ConfigService
import com.tencent.wegame.service.business.ConfigServiceProtocol
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The remote config (App/getConfInfo, the key values and the app info) that the config module, which the app's
 * start registers, fetches as the splash page does.
 */
@RunWith(StartApp.WithBackend::class)
class RemoteConfigTest {
    @Test
    fun switchesValuesAndAppInfoComeFromTheServer() {
        val config = ServiceManager.getService(ConfigServiceProtocol::class.java)
        config.fetchConfig2()
        config.saveConfig()
        config.reloadConfig()
        StartApp.waitFor("the server's config") { config.getAppConfig().appName.isNotEmpty() && !config.getConfigValue("is_chat_room_close").isNullOrEmpty() && config.getAppConfig().isRoomValid }

        val appConfig = config.getAppConfig()
        assertTrue(appConfig.isRoomValid)          // room_switch 1
        assertTrue(appConfig.isVideoBtnShow)       // video_dis_switch 0 shows the button
        assertFalse(appConfig.isSplashAds)         // splash_ads_switch 0
        assertEquals("Player Community", appConfig.appName)
        assertEquals(10067, appConfig.appId)
        assertEquals("0", config.getConfigValue("is_chat_room_close"))
        assertEquals("", config.getConfigValue("no_such_key"))
    }

    @Test
    fun aLaterStartReadsTheSavedSwitchesBeforeTheServerAnswers() {
        val config = ServiceManager.getService(ConfigServiceProtocol::class.java)
        config.fetchConfig2()
        StartApp.waitFor("the room switch") { config.getAppConfig().isRoomValid }

        // a new process: nothing in memory, the switches come from what the last fetch saved
        assertTrue(ConfigService().getAppConfig().isRoomValid)
    }
}
