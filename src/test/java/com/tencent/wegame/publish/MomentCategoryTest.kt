/*
 * Drives the category picker under Robolectric against the runner's backend. A plain activity
 * starts the picker with a game id, category id and name, and the picker is built from the intent
 * that call queued. The test waits for the rows to load and checks the header and which row is
 * marked. It then registers itself on the default EventBus so that taps land in chosen through
 * onCategory. The finally block unregisters it, so a failed assertion does not leave this instance
 * subscribed.
 */
package com.tencent.wegame.publish

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceManager
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.texts
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.login.SessionService
import com.tencent.wegame.publish.moment.type.CategoryTagChangedEvent
import com.tencent.wegame.publish.moment.type.MomentCategoryActivity
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Publishing's category picker: the game's categories from the backend, the current one marked, a tap hands the new one to the editor. */
@RunWith(StartApp.WithBackend::class)
class MomentCategoryTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Collects each CategoryTagChangedEvent posted while this instance is registered, and stays
     * empty before the taps.
     */
    private val chosen = mutableListOf<CategoryTagChangedEvent>()

    @Subscribe
    fun onCategory(event: CategoryTagChangedEvent) {
        chosen += event
    }

    @Before
    fun setUp() {
        StartApp.initCore()
        ServiceManager.getInstance().registerService(SessionServiceProtocol::class.java, SessionService())
    }

    @Test
    fun theGamesCategoriesListAndATapOnAnotherHandsItOn() {
        // the editor opens it with the game and its current category
        val editor = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        MomentCategoryActivity.start(editor, "26", "1", "Guides")
        // start only queues the intent on the editor's shadow; building the picker from it gives
        // the picker the same extras.
        val started = shadowOf(editor).nextStartedActivity
        val page = Robolectric.buildActivity(MomentCategoryActivity::class.java, started).setup().visible().get()
        val root = page.window.decorView
        val list = page.findViewById<RecyclerView>(R.id.moment_type_recyclerview)

        // Rows arrive from the backend after setup, so this polls until "Highlights" is listed;
        // texts returns the strings in order, header first.
        val shown = StartApp.await(root, "the categories") { texts(list).takeIf { "Highlights" in it } }
        assertEquals(listOf(AppUtils.getString(R.string.selected_moment_type_present), "Guides", "Highlights"), shown)
        // Only row 1, the category passed to start, is selected; the header row is not.
        assertEquals(listOf(false, true, false), (0..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.type_name).isSelected })

        EventBus.getDefault().register(this)
        try {
            // the current category again: the picker stays, nothing is handed on
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            // Running the looper's posted work first makes an empty chosen mean nothing was
            // posted, not just nothing yet.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(chosen.isEmpty() && !page.isFinishing)
            list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
            StartApp.await(root, "the choice") { chosen.takeIf { it.isNotEmpty() } }
        } finally {
            EventBus.getDefault().unregister(this)
        }
        assertEquals(listOf("2" to "Highlights"), chosen.map { it.categoryTag.gameCategoryId to it.categoryTag.categoryName })
        assertTrue(page.isFinishing)
    }
}
