/*
 * Checks the union settings page for a guest who has joined union 501: pinning the union into the
 * member's focus areas, and leaving it through the exit popup. Both tests go through openAsMember,
 * which adds the membership to the backend store before the page loads. Each test then checks the
 * result in the store as well as on the page.
 */
package com.tencent.wegame.moment.community

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.PopupWindow
import com.google.gson.JsonPrimitive
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.core.CoreContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** A union's settings page, opened by its URI for a member: it shows the union, pins it among the member's focus areas, and the member exits it. */
@RunWith(StartApp.WithBackend::class)
class UnionSettingTest {
    /**
     * Application of the current Robolectric run, read fresh on each access.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Signs in as a guest who has joined union 501, and opens its settings page once they are shown. */
    private fun openAsMember(): Pair<UnionSettingActivity, String> {
        StartApp.signInAsGuest()
        val uid = CoreContext.getWGAuthManager().userId
        // Membership is added while holding the store's lock and before the page opens, so the
        // page's first fetch already lists the guest as a member.
        synchronized(StartApp.backend().store) { StartApp.backend().store.`object`("orgs").getAsJsonObject("501").getAsJsonArray("members").add(uid) }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.app_page_scheme) + "://union_setting?id=501")).setPackage(app.packageName)
        assertEquals(UnionSettingActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val page = Robolectric.buildActivity(UnionSettingActivity::class.java, intent).setup().visible().get()
        StartApp.waitFor("the union's settings") { StartApp.texts(page.window.decorView).containsAll(listOf("Arena club", "Welcome to the club", "Tomas")) }
        // The uid is returned so callers can look up the member's own entries in the store.
        return page to uid
    }

    @Test
    fun aMemberPinsTheUnion() {
        val (page, uid) = openAsMember()
        // After the tap, the open layout becoming visible marks the pinned state, and the stored
        // focus areas must hold an entry whose game_id is 501.
        page.findViewById<View>(R.id.hide_layout).performClick()
        StartApp.waitFor("the pinned union") { page.findViewById<View>(R.id.open_layout).visibility == View.VISIBLE }
        val areas = StartApp.stored("focus_areas").getAsJsonArray(uid)
        assertTrue(areas.any { it.asJsonObject["game_id"].asString == "501" })
    }

    @Test
    fun aMemberExitsTheUnionFromThePopup() {
        val (page, uid) = openAsMember()
        page.findViewById<View>(R.id.layout_exit_union).performClick()
        // The exit popup is a private field, read by reflection after the click creates it, so
        // renaming the field breaks this lookup.
        val popup = UnionSettingActivity::class.java.getDeclaredField("exitPopup").apply { isAccessible = true }.get(page) as PopupWindow
        popup.contentView.findViewById<View>(R.id.right_btn).performClick()
        StartApp.waitFor("the page closed") { page.isFinishing }
        // Once the page finishes, the guest's uid must be gone from the union's stored members
        // list.
        assertTrue(!StartApp.stored("orgs").getAsJsonObject("501").getAsJsonArray("members").contains(JsonPrimitive(uid)))
    }
}
