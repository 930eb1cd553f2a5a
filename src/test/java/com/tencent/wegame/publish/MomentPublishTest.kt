/*
 * Publishes moments through PublishSubmitter with a MomentSender, then reads them back from the
 * game feed and the owner feed over the app's Retrofit clients. The shared callback records either
 * the new iid or a failure string. publish blocks until one of them is set, so a second publish in
 * one test needs iid reset first. setUp initialises the core, registers a build-config service and
 * initialises the file uploader before anything is submitted. Feeds are read synchronously, and
 * the newest moment is expected at index 0.
 */
package com.tencent.wegame.publish

import com.gta.free.cheats.mod.StartApp
import com.google.gson.JsonParser
import com.tencent.privaza.moment.fmmoment.OwnerFeedParam
import com.tencent.privaza.moment.fmmoment.OwnerFeedService
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.moment.fmmoment.GameFeedParam
import com.tencent.wegame.moment.fmmoment.GameFeedService
import android.graphics.Bitmap
import app.service.ServiceManager
import com.tencent.privaza.framework.common.config.BuildConfigService
import com.tencent.privaza.uploader.FileUploaderModule
import com.tencent.wegame.publish.moment.MomentSender
import com.tencent.wegame.publish.upload.PublishCallback
import com.tencent.wegame.publish.upload.PublishSubmitter
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import com.tencent.wegame.service.business.bean.VoteCardBuilderBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Publishing a moment through the app's sender: the backend keeps it, with its vote card, and the feeds list it back. */
@RunWith(StartApp.WithBackend::class)
class MomentPublishTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by onSuccess and polled by publish, together with failure.
     */
    private var iid: String? = null
    private var failure: String? = null

    private val callback = object : PublishCallback {
        override fun onSuccess(new_iid: String) {
            iid = new_iid
        }

        override fun onFailure(code: Int, msg: String) {
            // Code and message joined by a space, e.g. code 1 with "not signed in" gives "1 not
            // signed in".
            failure = "$code $msg"
        }

        override fun onProgress(progress: Int, total: Int) {
        }
    }

    @Before
    fun setUp() {
        StartApp.initCore()
        ServiceManager.getInstance().registerService(BuildConfigServiceProtocol::class.java, BuildConfigService())
        FileUploaderModule().onInit(app)
    }

    private fun image(name: String, width: Int, height: Int): String {
        val file = File(app.cacheDir, name)
        // A solid-colour bitmap of the given size, saved as PNG, so the upload carries real image
        // bytes whose width and height are checked later.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF00AA00.toInt()) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    private fun publish(user: String, text: String, photos: List<String> = emptyList(), vote: VoteCardBuilderBean? = null) {
        // Every publish uses game id 26 and the single topic "Duo queue"; photos are local file
        // paths.
        PublishSubmitter().submit(app, photos, "", "", 0, MomentSender(app, user, text, 26, listOf("Duo queue"), vote, null), callback)
        // Returns on either outcome, so a test expecting success must check iid itself.
        StartApp.waitFor("the publish's answer") { iid != null || failure != null }
    }

    @Test
    fun publishedMomentShowsFirstInTheGameAndOwnFeeds() {
        val vote = VoteCardBuilderBean().apply { title = "Next raid?"; options!![0].text = "Tower"; options!![1].text = "Crypt" }
        publish("10001", "First clear of the new raid", vote = vote)
        // failure is only the assertion message here, so a refused publish reports its code and
        // message.
        assertNotNull(failure, iid)

        val game = CoreContext.getRetrofit(ServiceType.PROFILE).create(GameFeedService::class.java)
            .postReq(GameFeedParam().apply { game_id = "26" }).execute().body()!!
        assertEquals(iid, game.time_list[0].iid)
        assertEquals("10001", game.time_list[0].owner_info?.uid)
        // data is a JSON string inside the feed item, parsed again to read the content.
        val data = JsonParser.parseString(game.time_list[0].data).asJsonObject
        assertEquals("First clear of the new raid", data.get("content").asString)

        val own = CoreContext.getRetrofit(ServiceType.PROFILE).create(OwnerFeedService::class.java)
            .postReq(OwnerFeedParam().apply { dst_uid = 10001 }).execute().body()!!
        assertEquals(iid, own.time_list[0].iid)
        assertEquals("Duo queue", own.time_list[0].topic_ctx!![0].content)
        // its vote card, open to votes
        val card = own.time_list[0].vote_set_info!!.votes!!.single()
        assertEquals("Next raid?", card.title)
        // A fresh card has zero supporters on each option.
        assertEquals(listOf("Tower" to 0, "Crypt" to 0), card.options.map { it.text to it.supportedCount })
    }

    @Test
    fun imagesAreUploadedAndGoInOrderWithSizesAndAnUnknownUserIsRefused() {
        publish("10002", "Two shots", listOf(image("a.png", 40, 30), image("b.png", 20, 10)))
        val game = CoreContext.getRetrofit(ServiceType.PROFILE).create(GameFeedService::class.java)
            .postReq(GameFeedParam().apply { game_id = "26" }).execute().body()!!
        val moment = game.time_list.first { it.iid == iid }
        assertEquals(5, moment.type)
        val data = JsonParser.parseString(moment.data).asJsonObject
        val urls = data.getAsJsonArray("image_urls")
        assertEquals(2, urls.size())
        assertTrue(urls[0].asString.startsWith(System.getProperty("app.server.url")!!))
        // Sizes follow the photo order: b.png at index 1 is 20 wide, a.png at index 0 is 30 high.
        assertEquals(20, data.getAsJsonArray("image_sizes")[1].asJsonObject.get("width").asInt)
        assertEquals(30, data.getAsJsonArray("image_sizes")[0].asJsonObject.get("height").asInt)

        // Cleared so publish waits for this second answer instead of returning on the first iid;
        // failure is still null from the earlier success.
        iid = null
        publish("", "Nobody")
        assertEquals(null, iid)
        assertEquals("1 not signed in", failure)
    }
}
