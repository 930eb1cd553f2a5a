package com.tencent.wegame.autoplay

import android.graphics.Rect
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.login.session.SessionManager
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.sections.ContentVideoView2
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Auto-play in a list, on a moment list of video moments: the first row at least half in view plays its video; one
 * scrolled out of view stops, and the row then first in view plays once the list rests.
 */
@RunWith(StartApp.WithBackend::class)
class AutoPlayListTest {

    @Test
    fun theRowInViewPlaysAndTheOneScrolledOutStops() {
        // Lena's video moment and three more after it (added between two requests)
        synchronized(StartApp.backend().store) {
            val moments = StartApp.backend().store.list("moments")
            val seeded = moments.map { it.asJsonObject }.first { it["iid"].asString == "m9101" }
            for (i in 2..4) moments.add(seeded.deepCopy().apply {
                addProperty("iid", "m910$i")
                addProperty("data", seeded["data"].asString.replace("Ace with the new sniper", "Video moment $i").replace("v9101", "v910$i"))
            })
        }
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess()
        val page = StartApp.openPage("owner_main?userId=20091")
        val root = page.window.decorView
        StartApp.shown(root, "Lena's video moments") { t -> t.containsAll(listOf("Ace with the new sniper", "Video moment 2")) }
        val first = StartApp.row(root, "Ace with the new sniper")!!
        val firstSection = first.getTag(MomentViewIds.list_autoplay) as ContentVideoView2
        StartApp.waitFor("the first row's video playing") { firstSection.player?.isPlaying() == true }

        // scrolled out of view, the first row stops; the second, then first in view, plays once the list rests
        val list = first.parent as RecyclerView
        StartApp.waitFor("the second row's video playing") {
            if (first.parent != null && first.getLocalVisibleRect(Rect())) list.smoothScrollBy(0, 100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val second = StartApp.row(root, "Video moment 2")
            val section = second?.getTag(MomentViewIds.list_autoplay) as ContentVideoView2?
            section?.player?.isPlaying() == true && second?.findViewById<View>(MomentViewIds.content_video_start)?.visibility == View.GONE
        }
        assertFalse(first.findViewById<View>(MomentViewIds.content_video_start).visibility == View.GONE)
    }
}
