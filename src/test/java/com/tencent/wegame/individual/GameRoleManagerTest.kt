package com.tencent.wegame.individual

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The game-role manager: the user's roles of each game from the backend, each shown on the profile or hidden, and a role hidden from it. */
@RunWith(StartApp.WithBackend::class)
class GameRoleManagerTest {
    @Test
    fun rolesAreListedAndOneIsHiddenFromTheProfile() {
        // Mira (10001), whose roles the seed holds
        StartApp.signInAs10001WithIM()
        val page = Robolectric.buildActivity(GameRoleManagerActivity::class.java).setup().visible().get()
        fun rows(): List<View> {
            val root = page.window.decorView
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 2400)
            return (0 until (page.findViewById<RecyclerView>(R.id.recyclerview_game)?.childCount ?: 0)).map { page.findViewById<RecyclerView>(R.id.recyclerview_game).getChildAt(it) }
        }
        waitFor("two roles listed") { rows().size == 2 }
        assertEquals(listOf("MiraSupport", "MiraAlt"), rows().map { it.findViewById<TextView>(R.id.tv_nickname).text.toString() })
        assertEquals(listOf("North", "South"), rows().map { it.findViewById<TextView>(R.id.tv_gameserver).text.toString() })
        // a shown role offers to hide it, a hidden one to show it
        assertEquals(listOf(View.VISIBLE, View.GONE), rows().map { it.findViewById<View>(R.id.hide_layout).visibility })

        rows()[0].findViewById<View>(R.id.hide_layout).performClick()
        waitFor("role hidden") { StartApp.stored("game_roles").getAsJsonObject("10001").getAsJsonArray("26")[0].asJsonObject.get("hide_status").asInt == 1 }
        waitFor("row offers to show it") { rows()[0].findViewById<View>(R.id.open_layout).visibility == View.VISIBLE }
        assertEquals(View.GONE, rows()[0].findViewById<View>(R.id.hide_layout).visibility)
    }
}
