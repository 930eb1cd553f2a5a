package com.tencent.wegame.im.settings

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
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

/** The room's QR share card: from the settings page's QR row, the card shows the room from the backend and a QR code of its join link. */
@RunWith(StartApp.WithBackend::class)
class RoomQrShareTest {
    @Test
    fun theQrRowOpensTheRoomsShareCard() {
        val app = StartApp.signInAs10001WithIM()
        val settings = StartApp.openPage("room_setting?id=1001") as RoomSettingActivity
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

        // The QR code carries the room's join link.
        val qr = dialog.findViewById<ImageView>(ImViewIds.roomQbar)
        StartApp.waitFor("the room's QR code") { (qr.drawable as? BitmapDrawable)?.bitmap != null }
        val bitmap = (qr.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val code = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertTrue(code.text, code.text.endsWith("s=room_qr|1001|Ranked+night"))
    }
}
