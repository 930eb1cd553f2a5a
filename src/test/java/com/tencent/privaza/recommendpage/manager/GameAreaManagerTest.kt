package com.tencent.privaza.recommendpage.manager

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceManager
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.R
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.login.SessionService
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The game-area manager (host game_zone_entrance_list): the backend's areas in the grid. */
@RunWith(StartApp.WithBackend::class)
class GameAreaManagerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ContextHolder.init(app)
        AppUtils.init(app)
        ServiceManager.getInstance().registerService(SessionServiceProtocol::class.java, SessionService())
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
        StartApp.waitFor("the areas") { listOf("Arena Legends", "Star Drift", "Support mains").all { cell(page, R.id.recyclerview, it) != null } }
    }
}
