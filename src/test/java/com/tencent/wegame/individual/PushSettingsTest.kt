package com.tencent.wegame.individual

import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import app.service.ServiceManager
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.R
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.login.SessionService
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The push switch settings page: the user's notification switches from the backend, one row each. */
@RunWith(StartApp.WithBackend::class)
class PushSettingsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // what the app's start does for this page: context, strings, network cache, the login module's session service
        StartApp.initCore()
        ServiceManager.getInstance().registerService(SessionServiceProtocol::class.java, SessionService())
    }

    private fun <T : View> views(root: View, id: Int, type: Class<T>): List<T> =
        if (root.id == id && type.isInstance(root)) listOf(type.cast(root))
        else (root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it), id, type) } } ?: emptyList()


    @Test
    fun pageListsTheSwitchesWithTheirStates() {
        val activity = Robolectric.buildActivity(PushSettingsActivity::class.java).setup().get()
        val root = activity.window.decorView
        StartApp.shown(root, "the switches") { views(root, R.id.switch_btn_view, Switch::class.java).size == 3 }

        val titles = views(root, R.id.title_view, TextView::class.java).map { it.text.toString() }
        assertEquals(listOf(R.string.listitem_push_switch_management, R.string.push_settings_protocol, R.string.push_settings_protocol_1).map { AppUtils.getString(it) }, titles)
        assertEquals(listOf(true, true, false), views(root, R.id.switch_btn_view, Switch::class.java).map { it.isChecked })
    }

    @Test
    fun aSwitchTheBackendRefusesTurnsBackWithItsMessage() {
        val activity = Robolectric.buildActivity(PushSettingsActivity::class.java).setup().get()
        val root = activity.window.decorView
        StartApp.shown(root, "the switches") { views(root, R.id.switch_btn_view, Switch::class.java).size == 3 }

        // no one is signed in, so the backend refuses the change
        views(root, R.id.switch_btn_view, Switch::class.java)[2].performClick()
        StartApp.shown(root, "the refusal") { ShadowToast.getLatestToast() != null }
        val toast = ShadowToast.getLatestToast().view!!
        assertEquals(listOf("not signed in"), views(toast, R.id.text_toast_message, TextView::class.java).map { it.text.toString() })
        StartApp.shown(root, "the switch turned back") { !views(root, R.id.switch_btn_view, Switch::class.java)[2].isChecked }
        assertTrue(views(root, R.id.switch_btn_view, Switch::class.java)[0].isChecked)
    }
}
