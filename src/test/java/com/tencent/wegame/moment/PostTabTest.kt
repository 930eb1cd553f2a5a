package com.tencent.wegame.moment

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.service.ServiceManager
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.login.session.SessionManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonArray
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.service.business.MomentServiceProtocol
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The Post tab as the main page gets it from the moment module: its square and follows tabs, the square's tab row
 * (the game's categories from the backend) and the moments' rows, with their authors and texts, in each feed; a vote cast on a
 * row's vote card; a follows-tab row's author unfollowed from the row (only the follows tab's rows offer it: the other scenes' rows say not followable).
 */
@RunWith(StartApp.WithBackend::class)
class PostTabTest {

    @Test
    fun thePostTabShowsItsTabsTheSquaresCategoriesAndTheMomentsOfEachFeed() {
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess() // as the login page does once signed in
        // the guest follows Tomas, whose moment is in another game than the square's
        synchronized(StartApp.backend().store) { StartApp.backend().store.`object`("follows").add(CoreContext.getWGAuthManager().userId, JsonArray().apply { add("10002") }) }
        val activity = openPostTab()

        val texts = StartApp.shown(activity.window.decorView, "the square's tab row") { t -> "Questions" in t }
        assertTrue(texts.toString(), texts.containsAll(listOf(AppUtils.getString(MomentResourceIds.square_txt), AppUtils.getString(MomentResourceIds.follows_txt))))
        StartApp.shown(activity.window.decorView, "the square's moment") { t -> "Welcome to the square: post your best plays here." in t && "Mira" in t.map { it.trim() } }

        activity.findViewById<ViewPager>(MomentViewIds.viewpager).currentItem = 1
        StartApp.shown(activity.window.decorView, "the followed user's moment") { t -> "Ranked tonight, who is in? #Duo queue#" in t && "Tomas" in t.map { it.trim() } }
    }

    @Test
    fun aFollowedAuthorIsUnfollowedFromTheirRowInTheFollowsTab() {
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess()
        synchronized(StartApp.backend().store) { StartApp.backend().store.`object`("follows").add(CoreContext.getWGAuthManager().userId, JsonArray().apply { add("20077") }) }
        val activity = openPostTab()
        activity.findViewById<ViewPager>(MomentViewIds.viewpager).currentItem = 1
        val root = activity.window.decorView
        val text = "Leveling diary, day 2"
        StartApp.shown(root, "the followed user's moments") { t -> text in t }
        val list = StartApp.row(root, text)!!.parent as RecyclerView
        fun button() = StartApp.row(list, text)?.findViewById<TextView>(MomentViewIds.feed_title_follow)
        assertEquals(AppUtils.getString(MomentResourceIds.followed_txt), button()!!.text)
        button()!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick() // unfollowing asks first
        // before the answer comes the list scrolls on, on a phone's screen: the tapped card's view shows the cards below
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 600)
        repeat(30) { list.scrollBy(0, 100) }
        StartApp.waitFor("the unfollow kept") { StartApp.stored("follows").getAsJsonArray(CoreContext.getWGAuthManager().userId).isEmpty }
        list.scrollToPosition(0)
        StartApp.shown(root, "the tapped card shown unfollowed") { button()?.text.toString() == AppUtils.getString(MomentResourceIds.follows_txt) }
    }

    @Test
    fun aVoteCastOnAFollowsTabRowsCardIsKept() {
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess()
        synchronized(StartApp.backend().store) { StartApp.backend().store.`object`("follows").add(CoreContext.getWGAuthManager().userId, JsonArray().apply { add("20131") }) }
        val activity = openPostTab()
        activity.findViewById<ViewPager>(MomentViewIds.viewpager).currentItem = 1
        StartApp.shown(activity.window.decorView, "the moment's vote card") { t -> "Cup map" in t }
        val row = StartApp.row(activity.window.decorView, "Cup map")!!
        row.findViewById<View>(MomentViewIds.option_bar_1_progress_view).performClick()
        StartApp.waitFor("the chosen option") { row.findViewById<View>(MomentViewIds.join_btn_view).isEnabled }
        row.findViewById<View>(MomentViewIds.join_btn_view).performClick()
        fun desert() = StartApp.storedList("moments").map { it.asJsonObject }.first { it["iid"].asString == "m3101" }
            .getAsJsonObject("vote_set_info").getAsJsonArray("votes")[0].asJsonObject.getAsJsonArray("options")[1].asJsonObject
        StartApp.waitFor("the vote kept") { desert()["supportedCount"].asInt == 2 }
    }

    private fun openPostTab(): FragmentActivity {
        val tab = ServiceManager.getService(MomentServiceProtocol::class.java).getMomentFlow().java.newInstance()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().visible().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }
}
