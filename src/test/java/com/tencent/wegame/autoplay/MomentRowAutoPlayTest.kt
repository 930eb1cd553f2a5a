package com.tencent.wegame.autoplay

import android.app.Instrumentation
import android.view.View
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.login.session.SessionManager
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.sections.ContentVideoView2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

/**
 * A moment list plays the video moment in view inline: its row's video section (held under list_autoplay) plays its
 * video on the TVK player (stand-in); the page hidden stops it.
 */
@RunWith(StartApp.WithBackend::class)
class MomentRowAutoPlayTest {
    @Test
    fun theVideoMomentInViewPlaysInItsRowUntilThePageIsHidden() {
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess()
        val page = StartApp.openPage("owner_main?userId=20091")
        StartApp.shown(page.window.decorView, "Lena's video moment") { t -> "Ace with the new sniper" in t }
        val row = StartApp.row(page.window.decorView, "Ace with the new sniper")!!
        val section = row.getTag(MomentViewIds.list_autoplay) as ContentVideoView2
        val start = row.findViewById<View>(MomentViewIds.content_video_start)
        // the row's video plays, with the playing controls: no start button, no cover
        StartApp.shown(page.window.decorView, "the row's video playing") { section.player?.isPlaying() == true }
        assertEquals(View.GONE, start.visibility)
        assertEquals(View.GONE, row.findViewById<View>(MomentViewIds.content_video_cover).visibility)

        Instrumentation().callActivityOnPause(page)
        assertFalse(section.player!!.isPlaying())
        assertEquals(View.VISIBLE, start.visibility)
    }
}
