package com.tencent.privaza.recommendpage.manager

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceManager
import backend.Backend
import com.gta.free.cheats.mod.R
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.login.SessionService
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Paths

/** The game-area manager (host game_zone_entrance_list): the backend's areas in the grid. */
@RunWith(RobolectricTestRunner::class)
class GameAreaManagerTest {
    private lateinit var backend: Backend
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend = Backend.start(Paths.get("stubs/backend/seed.json"))
        ContextHolder.init(app)
        AppUtils.init(app)
        ServiceManager.getInstance().registerService(SessionServiceProtocol::class.java, SessionService())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("no $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The list row of the area named so in the list with that id, or null. */
    private fun cell(page: Activity, listId: Int, name: String): View? {
        val list = page.findViewById<RecyclerView>(listId) ?: return null
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { row -> row.findViewById<TextView>(R.id.name)?.text?.toString() == name }
    }

    @Test
    fun theManagerListsTheBackendsAreas() {
        val start = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(OpenSDK.peekInstance().handle(start, app.getString(R.string.app_page_scheme) + "://game_zone_entrance_list"))
        shadowOf(Looper.getMainLooper()).idle()
        val page = Robolectric.buildActivity(GameAreaManagerActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        waitFor("the areas") { listOf("Arena Legends", "Star Drift", "Support mains").all { cell(page, R.id.recyclerview, it) != null } }
    }
}
