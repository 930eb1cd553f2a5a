package com.tencent.wegame.publish

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.tencent.privaza.publish.vote.VoteCardBuilderActivity
import org.robolectric.Robolectric
import com.google.gson.JsonParser
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.moment.fmmoment.GameFeedParam
import com.tencent.wegame.moment.fmmoment.GameFeedService
import com.tencent.wglogin.wgauth.WGAuthManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The publish page, opened by its URI: what is written there, with the vote card built from it, is published and listed first in the game's feed. */
@RunWith(StartApp.WithBackend::class)
class PublishPageTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(uri: String): Activity {
        val page = StartApp.openPage(uri)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a person looks before tapping: the button drops a tap too soon after the last
        return page
    }

    @Test
    fun aMomentWrittenOnThePageIsPublishedAndListedFirstInTheGamesFeed() {
        StartApp.signInAsGuest()
        val page = open("publish_moment?game_id=26")
        page.findViewById<EditText>(R.id.edit_content).setText("Cleared the tower on hard")
        page.findViewById<View>(R.id.commit_publish).performClick()
        StartApp.waitFor("the page closing after publishing") { page.isFinishing }

        val feed = CoreContext.getRetrofit(ServiceType.PROFILE).create(GameFeedService::class.java)
            .postReq(GameFeedParam().apply { game_id = "26" }).execute().body()!!
        val moment = feed.time_list[0]
        assertEquals(WGAuthManager.getInstance().userId, moment.owner_info?.uid)
        assertEquals("Cleared the tower on hard", JsonParser.parseString(moment.data).asJsonObject.get("content").asString)
    }

    @Test
    fun aVoteCardBuiltFromThePageIsPublishedWithTheMoment() {
        StartApp.signInAsGuest()
        val page = open("publish_moment?game_id=26")
        page.findViewById<View>(R.id.select_vote).performClick()
        val builder = Robolectric.buildActivity(VoteCardBuilderActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible().get()
        val card = StartApp.await(builder.window.decorView, "the vote card") { builder.findViewById<RecyclerView>(R.id._list_view_).getChildAt(0) }
        card.findViewById<EditText>(R.id.vote_card_title).setText("Next raid?")
        val options = card.findViewById<LinearLayout>(R.id.vote_card_options)
        (options.getChildAt(0) as EditText).setText("Tower")
        (options.getChildAt(1) as EditText).setText("Crypt")
        builder.findViewById<View>(R.id.done_btn_view).performClick()
        StartApp.waitFor("the builder closing") { builder.isFinishing }

        page.findViewById<EditText>(R.id.edit_content).setText("Raid night")
        page.findViewById<View>(R.id.commit_publish).performClick()
        StartApp.waitFor("the page closing after publishing") { page.isFinishing }
        val moment = CoreContext.getRetrofit(ServiceType.PROFILE).create(GameFeedService::class.java)
            .postReq(GameFeedParam().apply { game_id = "26" }).execute().body()!!.time_list[0]
        val vote = moment.vote_set_info!!.votes!!.single()
        assertEquals("Next raid?", vote.title)
        assertEquals(listOf("Tower", "Crypt"), vote.options.map { it.text })
    }

    @Test
    fun anEmptyPostIsRefusedAndThePageStays() {
        val page = open("publish_moment?game_id=26")
        page.findViewById<View>(R.id.commit_publish).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.publish_moment_activity_3),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text_toast_message).text.toString())
        assertFalse(page.isFinishing)
    }
}
