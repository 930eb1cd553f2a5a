/*
 * Runs under the plain Robolectric runner, without the backend. PublishModule.onInit registers its
 * pieces; after that, a DsAdapterBase can render a VoteCardBuilderBean in the modify scene, and
 * ServiceManager hands out the publisher service. The first test edits the card's views and checks
 * that each edit lands in the same bean instance. It also checks that the adapter's event bus sees
 * what the card raises. The second test checks the bean's validity rules with no views, and the
 * third follows the publisher's verify dialog.
 */
package com.tencent.wegame.publish

import android.app.AlertDialog
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceManager
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.publish.PublishResourceIds
import com.tencent.privaza.publish.R
import com.tencent.wegame.service.business.PublishMomentServiceProtol
import com.tencent.wegame.service.business.bean.VoteCardBuilderBean
import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.DsEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** The publish module as the application adds it: its publisher service and the vote card it builds for a vote bean. */
@RunWith(RobolectricTestRunner::class)
class PublishModuleTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun voteCardOfTheModifySceneEditsItsBeanAndTellsTheHost() {
        PublishModule().onInit(activity)
        val bean = VoteCardBuilderBean()
        val adapter = DsAdapterBase(activity)
        val events = ArrayList<String>()
        // Only these three event names are listened for; each listener appends the name in arrival
        // order.
        for (name in listOf("lego_event_need_update_done_btn", "lego_event_on_click_del_vote", "_evt_notify_item_changed")) {
            adapter.eventBus.register(name, DsEventListener { _, event, _ -> events.add(event!!) })
        }
        adapter.addItem(0, bean, "lego_scene_modify")
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // A RecyclerView set up by hand has no children until measured and laid out, so
        // getChildAt(0) depends on this pass.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)

        val card = list.getChildAt(0)
        card.findViewById<EditText>(R.id.vote_card_title).setText("Ranked or casual?")
        val options = card.findViewById<LinearLayout>(R.id.vote_card_options)
        // A new bean starts with two option rows.
        assertEquals(2, options.childCount)
        (options.getChildAt(0) as EditText).setText("Ranked")
        // A title and one filled option are not enough; filling the second makes the bean valid.
        assertFalse(bean.valid)
        (options.getChildAt(1) as EditText).setText("Casual")
        assertTrue(bean.valid)
        card.findViewById<android.view.View>(R.id.vote_card_duration_week).performClick()
        // The week button stores the duration in seconds: 7 × 24 × 3600 = 604800.
        assertEquals(604800, bean.expireDurationInSec)

        card.findViewById<android.view.View>(R.id.vote_card_add_option).performClick()
        // Laid out again so the added option row exists before the delete click.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        assertEquals(3, bean.options!!.size)
        card.findViewById<android.view.View>(R.id.vote_card_delete).performClick()
        assertTrue(events.contains("lego_event_need_update_done_btn"))
        // Leaving out done-button updates, delete first notifies the item change, then asks the
        // host to drop the vote.
        assertEquals(listOf("_evt_notify_item_changed", "lego_event_on_click_del_vote"), events.filter { it != "lego_event_need_update_done_btn" })
    }

    @Test
    fun blankOptionsAreDroppedAndAVoteNeedsATitleAndTwoOptions() {
        val bean = VoteCardBuilderBean()
        bean.title = "Best map?"
        bean.options!![0].text = "Harbor"
        assertFalse(bean.valid)
        // Afterwards only the filled option is left, one short of the two a vote needs.
        assertFalse(bean.delInvalidOptions() && bean.valid)
        assertEquals(1, bean.options!!.size)
        // With no blank option left to drop, a second call returns false.
        assertFalse(bean.delInvalidOptions())
        // A whitespace-only option counts as blank, and so does the whitespace-only title below.
        bean.options!!.add(com.tencent.wegame.service.business.bean.VoteCardBuilderOption().apply { text = " " })
        assertFalse(bean.valid)
        bean.options!![1].text = "Desert"
        bean.title = "  "
        assertFalse(bean.valid)
    }

    @Test
    fun openingThePublisherAsksToVerifyFirst() {
        AppUtils.init(activity.application)
        PublishModule().onInit(activity)
        ServiceManager.getService(PublishMomentServiceProtol::class.java).openPublisher(activity)
        ShadowLooper.idleMainLooper()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Compared with the resource string so the check holds in any locale.
        assertEquals(activity.getString(PublishResourceIds.feed_post_verify), dialog.findViewById<android.widget.TextView>(android.R.id.message).text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() !== dialog)
    }
}
