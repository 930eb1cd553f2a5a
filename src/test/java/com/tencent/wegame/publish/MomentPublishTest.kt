package com.tencent.wegame.publish

import android.os.Looper
import app.cache.CacheConfig
import com.gta.free.cheats.mod.StartApp
import com.google.gson.JsonParser
import com.tencent.privaza.moment.fmmoment.OwnerFeedParam
import com.tencent.privaza.moment.fmmoment.OwnerFeedService
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.moment.fmmoment.GameFeedParam
import com.tencent.wegame.moment.fmmoment.GameFeedService
import com.tencent.wegame.publish.base.UploadedImage
import com.tencent.wegame.publish.moment.MomentSender
import com.tencent.wegame.publish.upload.PublishCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Publishing a moment through the app's sender: the backend keeps it and the feeds list it back. */
@RunWith(StartApp.WithBackend::class)
class MomentPublishTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private var iid: String? = null
    private var failure: String? = null

    private val callback = object : PublishCallback {
        override fun onSuccess(new_iid: String) {
            iid = new_iid
        }

        override fun onFailure(code: Int, msg: String) {
            failure = "$code $msg"
        }

        override fun onProgress(progress: Int, total: Int) {
        }
    }

    @Before
    fun setUp() {
        ContextHolder.init(app)
        CacheConfig.init(app, File(app.cacheDir, "http"), 1024 * 1024, 1)
    }

    private fun publish(user: String, text: String, images: MutableMap<String, UploadedImage> = mutableMapOf()) {
        MomentSender(app, user, text, 26, listOf("Duo queue"), null, null).send(images, null, "", "", 0, callback)
        val end = System.currentTimeMillis() + 10_000
        while (iid == null && failure == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun publishedMomentShowsFirstInTheGameAndOwnFeeds() {
        publish("10001", "First clear of the new raid")
        assertNotNull(failure, iid)

        val game = CoreContext.getRetrofit(ServiceType.PROFILE).create(GameFeedService::class.java)
            .postReq(GameFeedParam().apply { game_id = "26" }).execute().body()!!
        assertEquals(iid, game.time_list[0].iid)
        assertEquals("10001", game.time_list[0].owner_info?.uid)
        val data = JsonParser.parseString(game.time_list[0].data).asJsonObject
        assertEquals("First clear of the new raid", data.get("content").asString)

        val own = CoreContext.getRetrofit(ServiceType.PROFILE).create(OwnerFeedService::class.java)
            .postReq(OwnerFeedParam().apply { dst_uid = 10001 }).execute().body()!!
        assertEquals(iid, own.time_list[0].iid)
        assertEquals("Duo queue", own.time_list[0].topic_ctx!![0].content)
    }

    @Test
    fun imagesGoInOrderWithSizesAndAnUnknownUserIsRefused() {
        val images = linkedMapOf("/a.png" to UploadedImage("http://img/a", 40, 30, "png"),
            "/b.png" to UploadedImage("http://img/b", 20, 10, "png"))
        publish("10002", "Two shots", images)
        val game = CoreContext.getRetrofit(ServiceType.PROFILE).create(GameFeedService::class.java)
            .postReq(GameFeedParam().apply { game_id = "26" }).execute().body()!!
        val moment = game.time_list.first { it.iid == iid }
        assertEquals(5, moment.type)
        val data = JsonParser.parseString(moment.data).asJsonObject
        assertEquals("http://img/b", data.getAsJsonArray("image_urls")[1].asString)
        assertEquals(20, data.getAsJsonArray("image_sizes")[1].asJsonObject.get("width").asInt)

        iid = null
        publish("", "Nobody")
        assertEquals(null, iid)
        assertEquals("1 not signed in", failure)
    }
}
