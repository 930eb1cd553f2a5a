package com.tencent.wegame.im.settings

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.webkit.WebView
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
import com.tencent.privaza.uploader.FileUploaderModule
import com.tencent.wegame.common.share.ShareType
import com.tencent.wegame.config.ConfigModule
import com.tencent.wegame.core.html5.JsCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The room's QR share card: from the settings page's QR row, the card shows the room from the backend and a QR code of its
 * join link; shared into a room the user entered, the card is kept in that room and shows there.
 */
@RunWith(StartApp.WithBackend::class)
class RoomQrShareTest {
    @Test
    fun theQrRowOpensTheRoomsShareCardWhichIsSharedIntoARoom() {
        val app = StartApp.signInAs10001WithIM()
        // as the app's start loads them: the build's settings and the uploader the card's picture goes through
        ConfigModule().onInit(app)
        FileUploaderModule().onInit(app)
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

        // shared into a room: the picker lists the rooms the user entered, and the room picked opens its web page, whose
        // script posts back to it the card the app's bridge hands it (Robolectric's web view runs no script)
        StartApp.postAs("10001", "proxy/index/mwg_room_svr/enter_room", """{"room_id":"1001"}""")
        StartApp.tagged(dialog.window!!.decorView, ShareType.BUSS_DEFINE_5)!!.performClick()
        val picker = StartApp.open(StartApp.awaitValue("the room picker") { started.nextStartedActivity })
        StartApp.await(picker.window.decorView, "the rooms entered") { StartApp.row(picker.window.decorView, "Ranked night") }!!.performClick()
        val web = StartApp.open(StartApp.awaitValue("the room's web page") { started.nextStartedActivity })
        val webView = web.findViewById<WebView>(R.id.webView)
        val url = StartApp.awaitValue("the page loaded") { shadowOf(webView).lastLoadedUrl }
        StartApp.postAs("10001", url.removePrefix(StartApp.backend().baseUrl()), (shadowOf(webView).getJavascriptInterface("jsCallback") as JsCallback).chatShareMsg)
        val room = StartApp.openPage("im_chatroom?room_id=1001")
        StartApp.waitFor("the card in the room") { room.findViewById<View>(R.id.pic_view) != null }
    }
}
