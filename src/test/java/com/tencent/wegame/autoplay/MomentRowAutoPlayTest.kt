package com.tencent.wegame.autoplay

import android.view.View
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.login.session.SessionManager
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.sections.ContentVideoView2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** A moment list plays the video moment in view inline: its row's video section (held under list_autoplay) plays on the player stand-in. */
@RunWith(StartApp.WithBackend::class)
class MomentRowAutoPlayTest {
    @Test
    fun theVideoMomentInViewPlaysInItsRow() {
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess()
        val page = StartApp.openPage("owner_main?userId=20091")
        StartApp.shown(page.window.decorView, "Lena's video moment") { t -> "Ace with the new sniper" in t }
        val row = StartApp.row(page.window.decorView, "Ace with the new sniper")!!
        val section = row.getTag(MomentViewIds.list_autoplay) as ContentVideoView2
        // the section started its player (the stand-in) and shows the playing controls: no start button, no cover
        StartApp.shown(page.window.decorView, "the row's video started") { section.player != null }
        assertEquals(View.GONE, row.findViewById<View>(MomentViewIds.content_video_start).visibility)
        assertEquals(View.GONE, row.findViewById<View>(MomentViewIds.content_video_cover).visibility)
    }
}
