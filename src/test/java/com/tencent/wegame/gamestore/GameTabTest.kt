package com.tencent.wegame.gamestore

import android.os.Looper
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.service.business.GameStoreProtocol
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Game tab: the store module, loaded by name as the app's start loads it, gives the tab's fragment, which lists the backend's games. */
@RunWith(StartApp.WithBackend::class)
class GameTabTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StartApp.initCore()
        (Class.forName("com.tencent.wegame.gamestore.GameStoreModuleImpl").getDeclaredConstructor().newInstance() as ComponentInitializer).onInit(app)
    }

    private fun show(args: android.os.Bundle?): ListView {
        val fragment = ServiceManager.getService(GameStoreProtocol::class.java).getListFlow().java.newInstance() as Fragment
        fragment.arguments = args
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.view as ListView
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter.count > 0) return list
            Thread.sleep(25)
        }
        throw AssertionError("no games shown")
    }

    @Test
    fun gameTabListsTheStoresGames() {
        val list = show(null)
        assertEquals(listOf("Arena Legends", "Star Drift"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
    }

    @Test
    fun aGamesShopShowsThatGameOnly() {
        val list = show(android.os.Bundle().apply { putInt("gameId", 27) })
        assertEquals(listOf("Star Drift"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
    }
}
