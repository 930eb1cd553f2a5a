/*
 * Drives the push settings screen the way a person reaches it. The settings page is opened by its
 * route, the list row showing the push text is clicked, and the activity that click started is
 * built with Robolectric. The views helper walks the view tree and gathers every view with a given
 * id and type, in layout order, so the three switch rows can be read by position. One test signs
 * in as a guest, turns the third switch on, and checks what the backend stored. The other stays
 * signed out and checks the refusal toast, then checks that the switch falls back to off.
 */
package com.tencent.wegame.individual

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.R
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.core.CoreContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The push switch settings page, opened from the settings page: the user's notification switches from the backend, one row each. */
@RunWith(StartApp.WithBackend::class)
class PushSettingsTest {
    /** Opens the settings page by its route (the Me tab's settings button) and its push row, as a person does. */
    private fun openFromSettings(): PushSettingsActivity {
        val settings = StartApp.openPage("individual_setting")
        val row = AppUtils.getString(R.string.t_g_p_setting_activity_1)
        // The list fills only after its data loads, so the test waits for the row's text before
        // searching the list's children for it.
        StartApp.shown(settings.window.decorView, "the push row") { row in it }
        // Depth-first search that returns the first ListView met, including the root itself when
        // the root is one.
        fun list(v: View): ListView? = v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        val list = list(settings.window.decorView)!!
        // Only children that are laid out now are checked, and first throws if none of them shows
        // the row text.
        val at = (0 until list.childCount).first { row in StartApp.texts(list.getChildAt(it)) }
        list.performItemClick(list.getChildAt(at), at, 0)
        // Under Robolectric the click only records the intent; nextStartedActivity takes it so the
        // push page can be built from that exact intent and its extras.
        val next = shadowOf(settings).nextStartedActivity
        return Robolectric.buildActivity(PushSettingsActivity::class.java, next).setup().get()
    }

    /**
     * A matching view is returned without searching inside it, and results keep child order, which
     * the tests rely on when they index the switches as 0, 1 and 2.
     */
    private fun <T : View> views(root: View, id: Int, type: Class<T>): List<T> =
        if (root.id == id && type.isInstance(root)) listOf(type.cast(root))
        else (root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it), id, type) } } ?: emptyList()


    @Test
    fun pageListsTheSwitchesWithTheirStatesAndKeepsOneTurnedOn() {
        StartApp.signInAsGuest()
        val me = CoreContext.getWGAuthManager().userId
        val activity = openFromSettings()
        val root = activity.window.decorView
        StartApp.shown(root, "the switches") { views(root, R.id.switch_btn_view, Switch::class.java).size == 3 }

        val titles = views(root, R.id.title_view, TextView::class.java).map { it.text.toString() }
        // The row titles are compared in order against the string resources, so a reordered row
        // fails the test as surely as a wrong title.
        assertEquals(listOf(R.string.listitem_push_switch_management, R.string.push_settings_protocol, R.string.push_settings_protocol_1).map { AppUtils.getString(it) }, titles)
        // The switch states as the backend first reports them: the first two on, the third off.
        assertEquals(listOf(true, true, false), views(root, R.id.switch_btn_view, Switch::class.java).map { it.isChecked })

        views(root, R.id.switch_btn_view, Switch::class.java)[2].performClick()
        StartApp.waitFor("the switch kept") {
            // The stored switches are kept under the user's id; clicking the third row must leave
            // an entry with switch_type 3 and switch_state 1.
            StartApp.stored("push_switches").getAsJsonArray(me)?.any { it.asJsonObject["switch_type"].asInt == 3 && it.asJsonObject["switch_state"].asInt == 1 } == true
        }
        assertTrue(views(root, R.id.switch_btn_view, Switch::class.java)[2].isChecked)
    }

    @Test
    fun aSwitchTheBackendRefusesTurnsBackWithItsMessage() {
        val activity = openFromSettings()
        val root = activity.window.decorView
        StartApp.shown(root, "the switches") { views(root, R.id.switch_btn_view, Switch::class.java).size == 3 }

        // no one is signed in, so the backend refuses the change
        views(root, R.id.switch_btn_view, Switch::class.java)[2].performClick()
        // The toast is the backend's answer, so the test waits for it rather than reading it right
        // after the click.
        StartApp.shown(root, "the refusal") { ShadowToast.getLatestToast() != null }
        val toast = ShadowToast.getLatestToast().view!!
        // The toast uses its own layout, so its message is read through the same view walk, by the
        // text_toast_message id.
        assertEquals(listOf("not signed in"), views(toast, R.id.text_toast_message, TextView::class.java).map { it.text.toString() })
        StartApp.shown(root, "the switch turned back") { !views(root, R.id.switch_btn_view, Switch::class.java)[2].isChecked }
        // Only the refused switch turns back; the first switch stays on.
        assertTrue(views(root, R.id.switch_btn_view, Switch::class.java)[0].isChecked)
    }
}
