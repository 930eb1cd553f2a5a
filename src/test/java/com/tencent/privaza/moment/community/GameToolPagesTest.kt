package com.tencent.privaza.moment.community

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.cache.CacheConfig
import app.init.ComponentInitializer
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.AppModuleImpl
import app.service.ServiceManager
import com.tencent.privaza.login.SessionService
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.ModuleRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A game's tool pages open by their page URI and show the game's config from the backend, or an error state for an unknown game. */
@RunWith(StartApp.WithBackend::class)
class GameToolPagesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ContextHolder.init(app)
        CacheConfig.init(app, File(app.cacheDir, "http"), 1024 * 1024, 1)
        // the session service, as the login module registers it
        ServiceManager.getInstance().registerService(SessionServiceProtocol::class.java, SessionService())
        ModuleRegistry.registerModules(app, listOf(AppModuleImpl(),
            Class.forName("com.tencent.wegame.gamestore.GameStoreModuleImpl").getDeclaredConstructor().newInstance() as ComponentInitializer))
    }

    /** Opens the page the manifest gives the URI's host, as OpenSDK does, and waits for the config request to be answered. */
    private fun open(uri: String, answered: (View) -> Boolean): FragmentActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.app_page_scheme) + "://" + uri)).setPackage(app.packageName)
        val page = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(page) as Class<FragmentActivity>, intent).setup().get()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val root = activity.findViewById<View>(R.id.content_layout)
            if (root != null && answered(root.rootView)) return activity
            Thread.sleep(25)
        }
        throw AssertionError("$uri: no answer shown")
    }

    @Test
    fun shopPageShowsTheGameAndItsStore() {
        val activity = open("moment_shop?gameId=27") { it.findViewById<TextView>(R.id.game_name).text.isNotEmpty() }
        assertEquals(GameShopActivity::class.java, activity.javaClass)
        assertEquals("Star Drift", activity.findViewById<TextView>(R.id.game_name).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.goMoment).visibility)
        val detail = activity.supportFragmentManager.fragments.single() as GameDetailFragment
        assertNotNull(detail.childFragmentManager.findFragmentById(R.id.fragmentContainer))
    }

    @Test
    fun unknownGameHidesTheContent() {
        val activity = open("moment_achieve?gameId=99") { it.findViewById<View>(R.id.content_layout).visibility == View.GONE }
        assertEquals(GameAchieveActivity::class.java, activity.javaClass)
        assertEquals(0, activity.supportFragmentManager.fragments.single().childFragmentManager.fragments.size)
    }
}
