/*
 * Checks the web-view player that the video service returns for PlayerType2.YOUTUBE. It loads a
 * fixed player page and holds its script calls until the page's youtubeWebPlayer bridge reports
 * onInitFinished. After that, play, pause and stop run as javascript: urls, read back through the
 * shadow's lastLoadedUrl. webView() finds the player's WebView anywhere below a container. The
 * second test moves the player to another container, and the third rewrites a backend feed to the
 * YouTube source type and checks that the detail page plays it.
 */
package com.tencent.wegame.player

import android.os.Looper
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.service.ServiceManager
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi.PlayState
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.main.feeds.entity.VideoFeedsEntity
import com.tencent.wegame.main.feeds.detail.FeedsVideoDetailActivity
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The YouTube player in the web view: the service's YouTube player loads the player page, and once the page says
 * it is ready, play, pause and stop run as the page's script functions. And the video detail page playing a
 * YouTube feed in it.
 */
@RunWith(StartApp.WithBackend::class)
class YoutubeWebPlayerTest {

    /**
     * Advances the main looper's clock by millis and runs the work due in that span; 0 runs only
     * the work already due.
     */
    private fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /**
     * Breadth-first search of the view tree from the container. It throws AssertionError when no
     * WebView is found, which the third test's runCatching turns into null so the await keeps
     * trying.
     */
    private fun webView(container: FrameLayout): WebView {
        val views = mutableListOf(container as android.view.View)
        while (views.isNotEmpty()) {
            val view = views.removeAt(0)
            if (view is WebView) return view
            if (view is android.view.ViewGroup) (0 until view.childCount).mapTo(views) { view.getChildAt(it) }
        }
        throw AssertionError("no web view")
    }

    @Test
    fun youtubeVideoPlaysPausesAndStopsThroughThePageScripts() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val player = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
            .getPlayer(activity, PlayerConfig(), PlayerType2.YOUTUBE, "yt-1")!!
        player.attachView(activity, container)
        // The info is built from the video id string and played as VOD.
        player.startPlay(activity, null, VideoPlayerInfo("dQw4w9WgXcQ"), VideoType2.VIDEO_TYPE_VOD, null)
        val web = shadowOf(webView(container))
        // The expected url ends in a space and is compared literally.
        assertEquals("https://gamer.example/tool/youtube/index.html ", web.lastLoadedUrl)

        // setLooping(true) starts playback here: the state is VIDEO_PLAYING at once, even before
        // the page is ready.
        player.setLooping(true)
        assertEquals(PlayState.VIDEO_PLAYING, player.currentState())
        assertTrue(player.isPlaying())
        // the page runs nothing until it says it is ready; then the queued scripts run (start, then the player's mute)
        assertEquals("https://gamer.example/tool/youtube/index.html ", web.lastLoadedUrl)
        val bridge = web.getJavascriptInterface("youtubeWebPlayer")
        // Calls the bridge the way the page's script would once its player is set up.
        bridge.javaClass.getMethod("onInitFinished").invoke(bridge)
        idle(600)
        // Within 600 ms the queued scripts have run, and the last of them is the mute call.
        assertEquals("javascript:window.setMute(1)", web.lastLoadedUrl)

        // setAutoPlay2(true) pauses this player, which turns into the page's pause script.
        player.setAutoPlay2(true)
        assertEquals("javascript:window.pause()", web.lastLoadedUrl)
        assertFalse(player.isPlaying())

        player.stop()
        assertEquals("javascript:window.stop()", web.lastLoadedUrl)
        assertEquals(PlayState.PLAY_IDLE, player.currentState())
    }

    @Test
    fun theYoutubePlayerMovedToAnotherContainerShowsItsPageThere() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val root = FrameLayout(activity)
        val first = FrameLayout(activity)
        val second = FrameLayout(activity)
        root.addView(first)
        root.addView(second)
        activity.setContentView(root)
        val player = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
            .getPlayer(activity, PlayerConfig(), PlayerType2.YOUTUBE, "yt-2")!!
        player.attachView(activity, first)
        player.startPlay(activity, null, VideoPlayerInfo("dQw4w9WgXcQ"), VideoType2.VIDEO_TYPE_VOD, null)
        // webView() throws if nothing is found, so this call asserts the page sits under first.
        webView(first)

        // attached to another container while still in the first: the player page goes along
        player.attachView(activity, second)
        webView(second)
        // The web view was moved out of first rather than copied, so first is left empty.
        assertEquals(0, first.childCount)
    }

    @Test
    fun theVideoDetailPagePlaysAYoutubeFeedInTheWebPlayer() {
        // Rewrites feed v1002's video_info, while holding the store's lock, to the YouTube source
        // type with the video id as its url.
        synchronized(StartApp.backend().store) { StartApp.backend().store.list("feeds").map { it.asJsonObject }.first { it["feed_base"].asJsonObject["content_id"].asString == "v1002" }
            .getAsJsonObject("video_info").apply {
                addProperty("video_source_type", VideoFeedsEntity.sourceTypeYoutube())
                addProperty("video_url", "dQw4w9WgXcQ")
            } }
        val page = StartApp.openPage("feeds_video_detail?content_id=v1002")
        val container = page.findViewById<FrameLayout>(com.tencent.privaza.main.feeds.FeedsViewIds.playerContainer)
        // Retries until the web view exists under the page's player container.
        val web = StartApp.await(page.window.decorView, "the page's web player") { runCatching { shadowOf(webView(container)) }.getOrNull() }!!
        assertEquals("https://gamer.example/tool/youtube/index.html ", web.lastLoadedUrl)
        val bridge = web.getJavascriptInterface("youtubeWebPlayer")
        bridge.javaClass.getMethod("onInitFinished").invoke(bridge)
        // the page's player plays it: its scripts run in the page once ready (the last, its progress polls)
        val player = FeedsVideoDetailActivity::class.java.getDeclaredField("videoPlayer").apply { isAccessible = true }.get(page) as VideoPlayerApi
        // Each try idles 100 ms, and waits until a script call has replaced the page url as the
        // last load.
        StartApp.waitFor("the video playing in the page") { idle(100); web.lastLoadedUrl.startsWith("javascript:window.") }
        assertEquals(PlayState.VIDEO_PLAYING, player.currentState())
    }
}
