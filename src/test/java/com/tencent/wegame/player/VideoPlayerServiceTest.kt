package com.tencent.wegame.player

import android.app.Instrumentation
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.service.ServiceManager
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.player.event.PlayerEvent
import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol
import com.tencent.wegame.videoplayer.common.player.PlayerCallback
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi.PlayState
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.main.feeds.detail.FeedsVideoDetailActivity
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The video player service as a feed's detail page uses it: the shared player for a video, playing a video url
 * on the plain player stand-in, paused by the user, played again, stopped; the page's listener hears each step.
 * And the video detail page (feeds_video_detail) playing its feed's video, pausing it while the page is paused, and
 * stopping it when closed.
 */
@RunWith(StartApp.WithBackend::class)
class VideoPlayerServiceTest {

    private fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    @Test
    fun playPauseResumeAndStopAVideoThroughTheService() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val service = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
        val player = service.getPlayer(activity, PlayerConfig(), PlayerType2.IJK, "v1002")!!
        assertSame(player, service.getPlayer(activity, PlayerConfig(), PlayerType2.IJK, "v1002"))

        val events = mutableListOf<String>()
        player.addEventListener(object : PlayerCallback {
            override fun onVideoStart(info: PlayerEvent) {
                events.add("start " + info.getUrl())
            }

            override fun onVideoPause(info: PlayerEvent) {
                events.add("pause")
            }

            override fun onStop() {
                events.add("stop")
            }
        })
        val url = "http://127.0.0.1/files/v1002.mp4"
        val info = VideoPlayerInfo(listOf(VideoStreamInfo("hd", url, "HD")))
        info.setUrl(url)
        player.attachView(activity, container)
        player.startPlay(activity, null, info, VideoType2.VIDEO_TYPE_URL, null)
        player.setLooping(true)
        idle(300)
        assertEquals(PlayState.VIDEO_PLAYING, player.currentState())
        assertTrue(player.isPlaying())
        idle(2000)
        assertTrue(player.getPlayPostion() >= 2000)

        // the user's pause keeps the position; playing again goes on from it
        player.setAutoPlay2(true)
        assertEquals(PlayState.VIDEO_PREPARED, player.currentState())
        assertFalse(player.isPlaying())
        val pausedAt = player.getPlayPostion()
        idle(1000)
        assertEquals(pausedAt, player.getPlayPostion())
        player.setLooping(true)
        idle(300)
        assertTrue(player.isPlaying())
        assertTrue(player.getPlayPostion() >= pausedAt)

        player.stop()
        assertEquals(PlayState.PLAY_IDLE, player.currentState())
        assertFalse(player.isPlaying())
        assertEquals(listOf("start $url", "pause", "stop", "start $url", "stop"), events)

        // the service's pause releases the shared player: the next page gets a new one
        service.pause()
        assertNotSame(player, service.getPlayer(activity, PlayerConfig(), PlayerType2.IJK, "v1002"))
    }

    @Test
    fun theVideoDetailPagePlaysItsFeedsVideoAndStopsItWhenClosed() {
        // the feed's video, served by the backend
        val store = StartApp.backend().store
        val url = System.getProperty("app.server.url") + "files/video/v1002.mp4"
        synchronized(store) { store.`object`("files").addProperty("video/v1002.mp4", "video") }
        synchronized(store) { store.list("feeds").map { it.asJsonObject }.first { it["feed_base"].asJsonObject["content_id"].asString == "v1002" }
            .getAsJsonObject("video_info").addProperty("video_url", url) }

        val page = StartApp.openPage("feeds_video_detail?content_id=v1002")
        val pagePlayer = FeedsVideoDetailActivity::class.java.getDeclaredField("videoPlayer").apply { isAccessible = true }
        val player = StartApp.await(page.window.decorView, "the page's video playing") {
            (pagePlayer.get(page) as VideoPlayerApi?)?.takeIf { it.isPlaying() }
        }!!
        assertEquals(PlayState.VIDEO_PLAYING, player.currentState())

        // the page paused (another page over it) pauses its video; resumed, it plays on
        Instrumentation().callActivityOnPause(page)
        assertFalse(player.isPlaying())
        Instrumentation().callActivityOnResume(page)
        StartApp.awaitValue("the video playing again") { player.takeIf { it.isPlaying() } }

        page.finish()
        assertFalse(player.isPlaying())
    }
}
