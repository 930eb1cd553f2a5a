package com.tencent.wegame.moment.community

import android.content.Intent
import android.net.Uri
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** A game's community page, opened by its URI (host moment_main): its header, its rooms and the game's moments. */
@RunWith(StartApp.WithBackend::class)
class GameCommunityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theCommunityPageShowsItsHeaderRoomsAndMoments() {
        StartApp.signInAsGuest()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.app_page_scheme) + "://moment_main?org_id=26")).setPackage(app.packageName)
        assertEquals(GameMomentActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val page = Robolectric.buildActivity(GameMomentActivity::class.java, intent).setup().visible().get()
        StartApp.waitFor("the community's header, rooms and moments") {
            StartApp.texts(page.window.decorView).containsAll(listOf("Arena Legends", "Arena lobby", "Support tip: ward the river before the second dragon."))
        }
    }
}
