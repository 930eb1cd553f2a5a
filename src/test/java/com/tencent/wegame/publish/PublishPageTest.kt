/*
 * Opens the publish page by its page URI, fills it in through its views and clicks publish. Each
 * test then checks the result in what the backend keeps. Every test but the last signs in as a
 * guest first. The vote test goes through the separate builder activity and back. The photo test
 * feeds one file to the picker through a media content provider. The last test, without signing
 * in, sends an empty post and checks the toast and that the page stays open.
 */
package com.tencent.wegame.publish

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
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
import com.tencent.wegame.mediapicker.MediaDataSourceTest
import com.tencent.wegame.moment.fmmoment.GameFeedParam
import com.tencent.wegame.moment.fmmoment.GameFeedService
import com.tencent.wglogin.wgauth.WGAuthManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ContentProviderController
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import java.io.File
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
        // The feed is read only after the page finishes, which the test takes as the publish
        // having completed.
        StartApp.waitFor("the page closing after publishing") { page.isFinishing }

        val feed = CoreContext.getRetrofit(ServiceType.PROFILE).create(GameFeedService::class.java)
            .postReq(GameFeedParam().apply { game_id = "26" }).execute().body()!!
        val moment = feed.time_list[0]
        // The owner is whoever signInAsGuest signed in, read back from the auth manager rather
        // than fixed.
        assertEquals(WGAuthManager.getInstance().userId, moment.owner_info?.uid)
        assertEquals("Cleared the tower on hard", JsonParser.parseString(moment.data).asJsonObject.get("content").asString)
    }

    @Test
    fun aVoteCardBuiltFromThePageIsPublishedWithTheMoment() {
        StartApp.signInAsGuest()
        val page = open("publish_moment?game_id=26")
        page.findViewById<View>(R.id.select_vote).performClick()
        // The builder was started through the application, so its intent comes from the
        // application's shadow, not the page's.
        val builder = Robolectric.buildActivity(VoteCardBuilderActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible().get()
        // The card row appears only after the builder's list binds, so this polls for the first
        // child.
        val card = StartApp.await(builder.window.decorView, "the vote card") { builder.findViewById<RecyclerView>(R.id._list_view_).getChildAt(0) }
        card.findViewById<EditText>(R.id.vote_card_title).setText("Next raid?")
        val options = card.findViewById<LinearLayout>(R.id.vote_card_options)
        (options.getChildAt(0) as EditText).setText("Tower")
        (options.getChildAt(1) as EditText).setText("Crypt")
        // Done closes the builder, and the page then carries the card into the publish.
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
    fun aPhotoPickedFromThePageIsUploadedAndKeptWithTheMoment() {
        StartApp.signInAsGuest()
        val shot = File(app.cacheDir, "shot.png")
        shot.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Registers a provider under the authority "media" that lists the shot file; the granted
        // read permission lets the picker query it.
        ContentProviderController.of(MediaDataSourceTest.DeviceMedia(listOf(shot.path to 300L))).create("media")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val page = open("publish_moment?game_id=26")
        page.findViewById<View>(R.id.take_or_select_photo).performClick()
        val picker = StartApp.open(shadowOf(page).nextStartedActivity)
        val grid = picker.findViewById<RecyclerView>(R.id.recyclerview)
        StartApp.shown(picker.window.decorView, "the picker's grid") { grid.childCount == 3 } // the take-photo cell, the shot, the video
        // Child 1 is the shot; the picker's commit is enabled only once something is picked.
        grid.getChildAt(1).findViewById<View>(R.id.select_state_click).performClick()
        StartApp.shown(picker.window.decorView, "the pick") { picker.findViewById<View>(R.id.commit).isEnabled }
        picker.findViewById<View>(R.id.commit).performClick()

        page.findViewById<EditText>(R.id.edit_content).setText("Shot of the day")
        page.findViewById<View>(R.id.commit_publish).performClick()
        // Polls the stored moments directly rather than the feed until one with this content
        // appears; each record's data is itself a JSON string.
        val data = StartApp.awaitValue("the moment kept with its image") {
            StartApp.storedList("moments").map { JsonParser.parseString(it.asJsonObject.get("data").asString).asJsonObject }
                .firstOrNull { it.get("content")?.asString == "Shot of the day" }
        }
        val url = data.getAsJsonArray("image_urls").single().asString
        // The URL without the server prefix is the object's key in the backend store; its bytes
        // decode to the 40-pixel-wide shot.
        val uploaded = StartApp.backend().`object`(url.removePrefix(System.getProperty("app.server.url")!!))!!
        assertEquals(40, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.size).width)
    }

    @Test
    fun anEmptyPostIsRefusedAndThePageStays() {
        val page = open("publish_moment?game_id=26")
        page.findViewById<View>(R.id.commit_publish).performClick()
        // Runs posted work so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.publish_moment_activity_3),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text_toast_message).text.toString())
        assertFalse(page.isFinishing)
    }
}
