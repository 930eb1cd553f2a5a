/*
 * Opens the short-video list activity by resolving its app-scheme URI and checks three things: it
 * shows and plays the opened video, it pauses and resumes that video with the activity, and it
 * closes when no iid is given. The fragment's private player field is read by reflection because
 * the player only exists after the play icon is tapped. Inside each wait the main looper is
 * advanced in 100 ms steps so the player's delayed callbacks get to run.
 */
package com.tencent.wegame.moment.fmmoment

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.moment.fmmoment.shortvideo.ShortVideoListFragment
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The short-video list (ugc_short_video_list), opened as a video moment's page opens it: the game's video moments. */
@RunWith(StartApp.WithBackend::class)
class ShortVideoListTest {
    /**
     * Application of the current Robolectric run, read fresh on each access.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theListShowsTheOpenedVideoWithItsTitleAuthorAndTextAndPlaysIt() {
        StartApp.signInAsGuest()
        StartApp.serveMomentsVideo("m1004")
        // Only the iid and game_id identify the video here, because vid and videourl are left
        // empty.
        val uri = app.getString(R.string.app_page_scheme) +
            "://ugc_short_video_list?iid=m1004&game_id=99&position=0&vid=&videourl=&needfetch=1"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // The activity class comes from the manifest match rather than being named in the test. It
        // is loaded by name and built with the same intent.
        val name = app.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo.name
        // The controller is kept so the test can pause and resume the activity later.
        val shown = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup().visible()
        val page = shown.get()
        val root = page.window.decorView
        StartApp.shown(root, "the video moment") { t -> "Clutch round" in t && "Kai" in t && t.any { it.contains("My best clutch round") } }
        // the list's player is made when the video's play icon is tapped
        val list = (page as FragmentActivity).supportFragmentManager.fragments.first { it is ShortVideoListFragment }
        val player = ShortVideoListFragment::class.java.getDeclaredField("player").apply { isAccessible = true }
        StartApp.waitFor("the video playing") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The play icon is tapped only while the player field is still null, so later polls do
            // not tap again. The wait ends when the created player reports that it is playing.
            if (player.get(list) == null) root.findViewById<View>(R.id.play_icon)?.performClick()
            (player.get(list) as VideoPlayerApi?)?.isPlaying() == true
        }
        // the page paused (another page over it) pauses its video; resumed, it plays on
        val playing = player.get(list) as VideoPlayerApi
        // Pausing through the controller runs the activity's onPause, which must stop the same
        // player instance captured above.
        shown.pause()
        assertFalse(playing.isPlaying())
        shown.resume()
        StartApp.waitFor("the video playing again") {
            // The looper is advanced again so the resumed player's callbacks run before each
            // check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            (player.get(list) as VideoPlayerApi?)?.isPlaying() == true
        }
    }

    @Test
    fun openedWithoutAVideoTheListClosesAndBackDoesNotCrashIt() {
        StartApp.signInAsGuest()
        val uri = app.getString(R.string.app_page_scheme) +
            "://ugc_short_video_list?game_id=99&position=0&vid=&videourl=&needfetch=1"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        val name = app.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo.name
        // The activity is built without visible(). The back key goes straight to onKeyDown, which
        // must leave the activity finishing without throwing.
        val page = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup().get()
        page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(page.isFinishing)
    }
}
