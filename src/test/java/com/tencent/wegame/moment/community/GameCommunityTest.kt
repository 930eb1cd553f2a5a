/*
 * Exercises the game community page, the room and member bottom sheets it opens, the ordering of
 * pinned moments in its feed, and a clock view built under a locale that writes decimals with a
 * comma. Some pages are opened by resolving an app-scheme intent through the package manager,
 * which also checks the manifest's routing; others use StartApp.openPage. When a click starts an
 * activity, the intent is taken from the shadow application's queue and the activity is built with
 * that same intent, so each sheet receives the extras the previous page set.
 */
package com.tencent.wegame.moment.community

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.tencent.privaza.framework.common.locale.LanguageManager
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.community.MemberBottomActivity
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.moment.community.views.UnionTimeClock
import com.tencent.wegame.moment.fmmoment.GameMomentFragment
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/**
 * A game's community page, opened by its URI (host moment_main): its header, its rooms and the game's moments; its
 * room drawer opens the room sheet with the community's room groups and rooms, whose member row opens the member sheet;
 * a category tab lists the game's moments of that category.
 */
@RunWith(StartApp.WithBackend::class)
class GameCommunityTest {
    /**
     * Read from RuntimeEnvironment on each access, so every test gets the application of its own
     * Robolectric run.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theCommunityPageShowsItsHeaderRoomsAndMomentsAndItsRoomSheet() {
        StartApp.signInAsGuest()
        // The scheme comes from the app_page_scheme string, and setPackage limits resolution to
        // this app's own activities.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.app_page_scheme) + "://moment_main?org_id=26")).setPackage(app.packageName)
        // Checks that the manifest maps this URI to GameMomentActivity before the activity is
        // built from that class directly.
        assertEquals(GameMomentActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val page = Robolectric.buildActivity(GameMomentActivity::class.java, intent).setup().visible().get()
        // The header title, a room name and a moment text are all required together, so partly
        // loaded content keeps the wait going.
        StartApp.waitFor("the community's header, rooms and moments") {
            StartApp.texts(page.window.decorView).containsAll(listOf("Arena Legends", "Arena lobby", "Support tip: ward the river before the second dragon."))
        }

        page.findViewById<View>(R.id.org_room_drawer).performClick()
        // Shadow of the application, whose queue records the intents that clicks start, without
        // launching them.
        val started = shadowOf(app)
        // peek leaves the intent in the queue, and nextStartedActivity then removes it. That way
        // the later wait sees only the member sheet's intent.
        StartApp.waitFor("the room sheet started") { started.peekNextStartedActivity() != null }
        val sheetIntent = started.nextStartedActivity
        assertEquals(RoomBottomActivity::class.java.name, app.packageManager.resolveActivity(sheetIntent, 0)!!.activityInfo.name)
        val sheet = Robolectric.buildActivity(RoomBottomActivity::class.java, sheetIntent).setup().visible().get()
        StartApp.waitFor("the room sheet's group and room") {
            StartApp.texts(sheet.window.decorView).containsAll(listOf("Arena Legends", "Chat rooms 1", "Arena lobby"))
        }

        // the sheet's member row ends in the cell that opens the member sheet, with the community's admins and members
        val all = app.getString(MomentResourceIds.user_online_all)
        StartApp.shown(sheet.window.decorView, "the sheet's members") { t -> t.containsAll(listOf("Tomas", "Mira", all)) }
        // Takes the first TextView reading the all label and walks up its parents to the direct
        // child of a RecyclerView. That ancestor is the item view that receives the click.
        var cell: View = texts(sheet.window.decorView).first { it.text.toString() == all }
        while (cell.parent !is RecyclerView) cell = cell.parent as View
        cell.performClick()
        StartApp.waitFor("the member sheet started") { started.peekNextStartedActivity() != null }
        val membersIntent = started.nextStartedActivity
        assertEquals(MemberBottomActivity::class.java.name, app.packageManager.resolveActivity(membersIntent, 0)!!.activityInfo.name)
        val members = Robolectric.buildActivity(MemberBottomActivity::class.java, membersIntent).setup().visible().get()
        StartApp.shown(members.window.decorView, "the member sheet's admins and members") { t -> "Tomas" in t && "Mira" in t }
    }

    @Test
    fun aCategoryTabListsTheGamesMomentsOfThatCategory() {
        StartApp.signInAsGuest()
        val page = StartApp.openPage("moment_main?org_id=26")
        StartApp.waitFor("the category tabs") { "Guides" in StartApp.texts(page.window.decorView) }
        StartApp.click(page.findViewById(R.id.tab_list_view), "Guides")
        val pager = page.findViewById<ViewPager>(R.id.view_pager)
        // instantiateItem gets the fragment at the pager's current page after the Guides tab
        // click.
        val guides = pager.adapter!!.instantiateItem(pager, pager.currentItem) as Fragment
        // The Guides list must contain the tip moment and must not contain the duo-queue moment,
        // which shows the list is filtered by category rather than listing everything.
        StartApp.shown(guides.requireView(), "the Guides tab's moment") { t ->
            "Support tip: ward the river before the second dragon." in t && "Ranked tonight, who is in? #Duo queue#" !in t
        }
    }

    @Test
    fun pinnedMomentsLeadTheGamesListTheFirstPinnedOnTop() {
        StartApp.signInAsGuest()
        val page = StartApp.openPage("moment_main?org_id=26")
        StartApp.waitFor("the category tabs") { "Guides" in StartApp.texts(page.window.decorView) }
        val pager = page.findViewById<ViewPager>(R.id.view_pager)
        val feeds = pager.adapter!!.instantiateItem(pager, pager.currentItem) as GameMomentFragment
        // Rebuilds the list of FeedBean body items on every call and skips other item types, so
        // each read reflects the adapter's current order.
        val beans = { feeds.getAdapter().let { a -> (0 until a.bodyItems.size).mapNotNull { a.getBodyItem(it) as? FeedBean } } }
        StartApp.waitFor("the game's two moments") { beans().size == 2 }
        // The beans are pinned in the reverse of their loaded order, index 1 and then index 0, so
        // a pass shows that pinning actually moves items.
        val first = beans()[1]
        val second = beans()[0]

        // the feed menu's pin, once it succeeded, for one moment and then another
        feeds.onEvent("MomentPinedEvent", first)
        feeds.onEvent("MomentPinedEvent", second)
        // The first pinned bean must be on top with the second after it. For example, beans loaded
        // as [second, first] must read [first, second] after both pins.
        assertEquals(listOf(first, second), beans().take(2))
        assertTrue(first.isTopFeed && second.isTopFeed)
    }

    @Test
    fun theHeadersClockAndItsPopupAreBuiltInALanguageWhoseDecimalSeparatorIsAComma() {
        // The current default locale is saved so the finally block can restore it and later tests
        // do not run in Spanish.
        val locale = Locale.getDefault()
        // the app's Spanish, which LanguageManager makes the process's default locale
        Locale.setDefault(LanguageManager.ES_ES)
        try {
            val clock = UnionTimeClock(app)
            val popup = LayoutInflater.from(app).inflate(R.layout.dialog_union_time, null)
            // Passes if the clock has child views and the popup inflates with its round_time view.
            // Building either one must not throw under a comma decimal separator.
            assertTrue(clock.childCount > 0 && popup.findViewById<View>(R.id.round_time) != null)
        } finally {
            Locale.setDefault(locale)
        }
    }

    /**
     * Collects every TextView under a view, depth first, including views that are not shown.
     */
    private fun texts(view: View): List<TextView> =
        if (view is TextView) listOf(view) else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
}
