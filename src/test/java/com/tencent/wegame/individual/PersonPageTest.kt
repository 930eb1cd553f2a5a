package com.tencent.wegame.individual

import android.view.View
import android.widget.TextView
import app.service.ServiceManager
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.individual.GuestActivity
import com.tencent.privaza.individual.header.roulette.ItemHolder
import com.tencent.privaza.individual.header.roulette.RouletteLayout
import com.tencent.privaza.login.SessionService
import com.tencent.wegame.framework.resource.IdentityBean
import com.tencent.wegame.service.business.MomentServiceProtocol
import com.tencent.wegame.service.business.RecyclerViewBinder
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** Another user's page (person_page): the profile header from the backend, with the titles they lit on the roulette. */
@RunWith(StartApp.WithBackend::class)
class PersonPageTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private inline fun <reified T> double(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    @Before
    fun setUp() {
        StartApp.initCore()
        ServiceManager.getInstance().registerService(ReportServiceProtocol::class.java, double<ReportServiceProtocol> { _, _ -> null })
        ServiceManager.getInstance().registerService(SessionServiceProtocol::class.java, SessionService())
        // the user's own moments come from the moment part, whose module is not joined here: it lists none
        val noMoments = double<RecyclerViewBinder> { name, args ->
            when (name) {
                "createViewHolder" -> Any()
                "bindItem" -> (args!![5] as DataLoader.Callback2<DataLoader.LoadResult>).onResult(0, "", DataLoader.LoadResult()).let { null }
                else -> null
            }
        }
        ServiceManager.getInstance().registerService(MomentServiceProtocol::class.java,
            double<MomentServiceProtocol> { name, _ -> if (name == "getMomentAdapter") noMoments else null })
    }

    @Test
    fun headerShowsTheUserAndTheTitlesTheyLit() {
        val activity = StartApp.openPage("person_page?userId=10001") as GuestActivity
        val root = activity.window.decorView
        val roulette = StartApp.await(root, "the user and their titles") {
            root.findViewById<RouletteLayout>(R.id.roulette_layout)?.takeIf { it.childCount > 0 && root.findViewById<TextView>(R.id.nick_name)?.text?.isNotEmpty() == true }
        }
        assertEquals("Mira", root.findViewById<TextView>(R.id.nick_name).text.toString())
        // another user's page offers to follow, not the owner's buttons
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.follow_layout).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.setting_Btn).visibility)
        // two lit titles on the roulette, repeated round its five holders
        val shown = (0 until roulette!!.childCount).map { ((roulette.getChildAt(it) as ItemHolder<*>).tagBean!!.bean as IdentityBean).name }
        assertEquals(5, shown.size)
        assertEquals(setOf("Lane Master", "Night Owl"), shown.toSet())
    }

    @Test
    fun theProfileShowsTheUsersRoleCard() {
        val activity = StartApp.openPage("person_page?userId=10001")
        // the seeded card of the user's game, on a page of the role card banner
        val shown = StartApp.shown(activity.window.decorView, "the role card") { "MiraSupport" in it }
        assertTrue(shown.toString(), "Arena Legends" in shown && "Diamond" in shown && "Lv30" in shown)
    }
}
