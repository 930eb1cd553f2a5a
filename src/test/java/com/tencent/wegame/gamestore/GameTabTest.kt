/*
 * Loads the store module by class name and runs its onInit, as the app start does, then checks its
 * list fragment two ways. Inside the main screen's Game tab, the list is found by searching the
 * view tree for a non-empty ListView. On its own, the fragment runs in a bare FragmentActivity
 * with a gameId argument. Both compare the adapter's items, in order, with the game names the
 * backend serves.
 */
package com.tencent.wegame.gamestore

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.service.business.GameStoreProtocol
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The Game tab: the main screen's Game tab shows the store module's fragment (the module loaded by name as the app's start loads it), which lists the backend's games; a game's shop shows that game. */
@RunWith(StartApp.WithBackend::class)
class GameTabTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The core is set up before the module's onInit runs.
        StartApp.initCore()
        (Class.forName("com.tencent.wegame.gamestore.GameStoreModuleImpl").getDeclaredConstructor().newInstance() as ComponentInitializer).onInit(app)
    }

    /**
     * Gets the fragment class from the registered GameStoreProtocol and creates it through its
     * no-argument constructor. It attaches the arguments and commits it into a fresh activity's
     * content view, then waits until the adapter holds a game. The cast requires the fragment's
     * root view to be the ListView itself.
     */
    private fun show(args: android.os.Bundle?): ListView {
        val fragment = ServiceManager.getService(GameStoreProtocol::class.java).getListFlow().java.newInstance() as Fragment
        fragment.arguments = args
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow makes the fragment's view exist on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.view as ListView
        StartApp.waitFor("games shown") { list.adapter.count > 0 }
        return list
    }

    /**
     * Depth-first, collecting every ListView including the root; the children of a ListView are
     * not searched.
     */
    private fun lists(view: View): List<ListView> =
        if (view is ListView) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList()

    @Test
    fun gameTabListsTheStoresGames() {
        val main = StartApp.openMainScreenAsGuest() // the Game tab asks for a session
        StartApp.clickTab(main, "Game")
        // Takes the first ListView whose adapter has items; await retries while none is found.
        val list = StartApp.await(main.window.decorView, "the store's games") { lists(main.window.decorView).firstOrNull { (it.adapter?.count ?: 0) > 0 } }!!
        assertEquals(listOf("Arena Legends", "Star Drift"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
    }

    private fun findText(view: View, text: String): View? =
        if (view is TextView && view.text.toString() == text) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findText(g.getChildAt(it), text) } }

    @Test
    fun aGamesShopShowsThatGameOnly() {
        // gameId 27 narrows the list to that single game.
        val list = show(android.os.Bundle().apply { putInt("gameId", 27) })
        assertEquals(listOf("Star Drift"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
    }
}
