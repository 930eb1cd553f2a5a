package com.tencent.wegame.individual

import android.view.View
import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.individual.GuestActivity
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.individual.header.roulette.ItemHolder
import com.tencent.privaza.individual.header.roulette.RouletteLayout
import com.tencent.wegame.framework.resource.IdentityBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Another user's page (person_page): the profile header from the backend, with the titles they lit on the roulette, their role card and their moments; the viewer follows them from it. */
@RunWith(StartApp.WithBackend::class)
class PersonPageTest {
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
    fun theProfileShowsTheUsersRoleCardAndMoments() {
        val activity = StartApp.openPage("person_page?userId=10001")
        // the seeded card of the user's game, on a page of the role card banner, then the user's moments from the moment module
        val shown = StartApp.shown(activity.window.decorView, "the role card and the moments") { "MiraSupport" in it && "Support tip: ward the river before the second dragon." in it }
        assertTrue(shown.toString(), "Arena Legends" in shown && "Diamond" in shown && "Lv30" in shown)
    }

    @Test
    fun theViewerFollowsTheUserFromTheirPage() {
        StartApp.signInAsGuest()
        val me = CoreContext.getWGAuthManager().userId
        val root = StartApp.openPage("person_page?userId=10002").window.decorView
        val follow = StartApp.await(root, "the follow button") { root.findViewById<View>(R.id.tv_follow)?.takeIf { it.isShown } }
        follow!!.performClick()
        StartApp.waitFor("the user followed") { StartApp.stored("follows").getAsJsonArray(me)?.map { it.asString } == listOf("10002") }
        StartApp.shown(root, "the page says so") { root.findViewById<View>(R.id.tv_followed).isShown }
    }
}
