package com.tencent.wegame.im.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.texts
import com.tencent.privaza.im.ImViewIds
import com.tencent.privaza.im.settings.RoomShareDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The room's QR share card: from the settings page's QR row, the card shows the room from the backend. */
@RunWith(StartApp.WithBackend::class)
class RoomQrShareTest {
    @Test
    fun theQrRowOpensTheRoomsShareCard() {
        val app = StartApp.signInAs10001WithIM()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.app_page_scheme) + "://room_setting?id=1001"))
            .setPackage(app.packageName)
        val settings = Robolectric.buildActivity(RoomSettingActivity::class.java, intent).setup().visible().get()
        StartApp.shown(settings.window.decorView, "the room's settings") { "Tomas" in it }
        settings.findViewById<View>(ImViewIds.layout_qr_code).performClick()

        val started = shadowOf(RuntimeEnvironment.getApplication())
        StartApp.waitFor("the share card's page") { started.peekNextStartedActivity() != null }
        val card = started.nextStartedActivity
        assertEquals(IMJoinQbarActivity::class.java.name, app.packageManager.resolveActivity(card, 0)!!.activityInfo.name)
        Robolectric.buildActivity(IMJoinQbarActivity::class.java, card).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as RoomShareDialog
        val shown = texts(dialog.window!!.decorView)
        assertTrue(shown.toString(), "Ranked night" in shown && shown.any { it.endsWith(" 1001") })
    }
}
