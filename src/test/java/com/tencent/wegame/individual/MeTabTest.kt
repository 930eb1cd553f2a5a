package com.tencent.wegame.individual

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.login.LoginActivity
import com.tencent.wegame.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.google.gson.JsonParser
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Me tab: on the main screen, signed in, the tab that IndividualProtocol serves shows the user's profile from the backend; its "my games" area leads to the user's games, its titles button to the user's own titles; the user's own role card and moments show below. */
@RunWith(StartApp.WithBackend::class)
class MeTabTest {

    @Test
    fun theMeTabShowsTheSignedInUsersProfile() {
        // signed in as the login page signs a guest in; the main screen follows
        val app = RuntimeEnvironment.getApplication()
        LoginActivity.launch(app, true, null)
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        login.findViewById<View>(R.id.guest_txt).performClick()
        var next: Intent? = null
        StartApp.waitFor("the main screen") { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        // the new account's own nick, as its sign-in kept it
        val nick = StartApp.stored("users").getAsJsonObject(CoreContext.getWGAuthManager().userId).get("nick").asString

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
        StartApp.clickTab(main, "Me")

        val root = main.window.decorView
        StartApp.shown(root, "the user's nick") { nick.isNotEmpty() && root.findViewById<TextView>(R.id.nick_name)?.text?.toString() == nick }
        // the owner's own page: the settings button, no follow button
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.setting_Btn).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.follow_layout).visibility)
        // the "my games" area opens the user's games page
        shadowOf(app).clearNextStartedActivities()
        root.findViewById<View>(R.id.mygame_area).performClick()
        assertEquals(MyGameActivity::class.java.name, app.packageManager.resolveActivity(shadowOf(app).nextStartedActivity, 0)?.activityInfo?.name)
    }

    @Test
    fun theMeTabsTitlesButtonOpensTheUsersOwnTitles() {
        val app = RuntimeEnvironment.getApplication()
        val main = StartApp.openMainScreenAsGuest()
        StartApp.clickTab(main, "Me")
        val root = main.window.decorView
        StartApp.shown(root, "the profile") { root.findViewById<View>(R.id.honor_title_btn)?.isShown == true }
        shadowOf(app).clearNextStartedActivities()
        root.findViewById<View>(R.id.honor_title_btn).performClick()
        val opened = StartApp.awaitValue("the titles page") { shadowOf(app).nextStartedActivity }
        assertEquals(CoreContext.getWGAuthManager().userId, opened.data!!.getQueryParameter("myUserId"))
        // the user's own titles: "my titles", no way on to them
        val page = Robolectric.buildActivity(UserTitleActivity::class.java, opened).setup().get()
        assertEquals(app.getString(R.string.user_title_activity), page.findViewById<TextView>(R.id.game_title).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_visit_mytitle).visibility)
    }

    @Test
    fun theMeTabShowsTheUsersOwnRoleCardAndMoments() {
        val main = StartApp.openMainScreenAsGuest()
        val me = CoreContext.getWGAuthManager().userId
        synchronized(StartApp.backend().store) { StartApp.backend().store.`object`("role_cards").add(me, JsonParser.parseString(
            """[{"game_id": 26, "game_name": "Arena Legends", "lol_role_card": {"role_name": "RowanTop", "area_name": "South", "game_level": 18, "tier_name": "Gold", "scheme": ""}}]""")) }
        synchronized(StartApp.backend().store) { StartApp.backend().store.list("moments").add(JsonParser.parseString(
            """{"iid": "m9001", "type": 4, "game_id": 26, "time": 1765720000000, "data": "{\"content\":\"My first clip of the season.\"}",
                "owner_info": {"uid": "$me", "nick": "Rowan", "faceurl": "", "type": 0}, "comm_num": 0, "great_num": 0, "can_great": 1, "show_flag": 1}""")) }
        StartApp.clickTab(main, "Me")
        val shown = StartApp.shown(main.window.decorView, "the role card and the moment") { "RowanTop" in it && "My first clip of the season." in it }
        assertTrue(shown.toString(), "Gold" in shown && "Lv18" in shown)
    }
}
