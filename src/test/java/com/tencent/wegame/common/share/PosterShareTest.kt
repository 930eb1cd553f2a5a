/*
 * Exercises the poster-share page and the photo-pop scheme under Robolectric. Each test writes a
 * real PNG into the cache folder, then starts the page or hands a scheme URI to OpenSDK. It idles
 * the main looper so posted work has run, then inspects the latest dialog, the next started
 * activity or the latest toast. The two poster tests differ only in whether the poster path names
 * a file that exists.
 */
package com.tencent.wegame.common.share

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.Utils
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.common.share.activity.PosterShareActivity
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Poster share and the photo-pop scheme: the share sheet over an image, going on to the system share sheet or saving the picture. */
@RunWith(RobolectricTestRunner::class)
class PosterShareTest {
    /**
     * A getter, so every use reads the application of the running test instead of one captured
     * when the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Gives the utility library the application context before any share code runs in the
        // test.
        Utils.init(app)
    }

    /**
     * Writes a 32 by 32 ARGB bitmap as PNG under the given name and returns the file, so the share
     * code gets a decodable image; an existing file of that name is overwritten.
     */
    private fun image(name: String): File = File(app.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Takes the page's next started activity, requires it to be the system chooser and returns the
     * intent it wraps; fails with a null pointer when nothing was started or no inner intent is
     * present.
     */
    private fun sharedStream(activity: android.app.Activity): Intent {
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra is deprecated on newer APIs; the suppression only
        // silences that warning.
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun posterShowsOverTheSheetAndMoreSharesItThroughTheSystem() {
        val poster = image("poster.png")
        val uri = Uri.parse("${app.getString(com.gta.free.cheats.mod.R.string.app_page_scheme)}://poster?poster=file://${poster.path}&backgroundUrl=http://127.0.0.1:9/bg.png")
        // setup() runs create, start and resume, so the dialog is expected to be showing when the
        // builder returns.
        val activity = Robolectric.buildActivity(PosterShareActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        // The cast fails the test if the latest dialog is of any other type.
        val dialog = ShadowDialog.getLatestDialog() as PosterShareDialog
        assertTrue(dialog.isShowing)
        val root = dialog.window!!.decorView
        // A visible share image view means the poster reached the sheet.
        assertEquals(View.VISIBLE, root.findViewById<View>(ShareIds.share_img).visibility)

        // The More entry is found by its ShareType tag rather than by view id.
        StartApp.tagged(root, ShareType.SHARE_TYPE_MORE)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val send = sharedStream(activity)
        @Suppress("DEPRECATION")
        val stream = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Exactly one URI is shared: the poster.
        assertEquals(1, stream.size)
        // the dialog closed, and with it the page
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPosterThatIsGoneClosesThePageWithNoSheetOverIt() {
        // Same URI shape, but the poster path names no file.
        val uri = Uri.parse("${app.getString(com.gta.free.cheats.mod.R.string.app_page_scheme)}://poster?poster=/nowhere/poster.png&backgroundUrl=http://127.0.0.1:9/bg.png")
        val activity = Robolectric.buildActivity(PosterShareActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        assertTrue(activity.isFinishing)
        // getLatestDialog is null when no dialog was shown; null counts as not showing.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing ?: false)
    }

    @Test
    fun photoPopSchemeOpensTheSheetThatSavesThePictureAndAPosterThatIsGoneIsRefused() {
        // A bare activity only serves as the host that OpenSDK starts from.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val shot = image("shot.png")
        // The call scheme comes from a different string resource than the page scheme used by the
        // poster tests.
        val scheme = app.getString(com.tencent.privaza.drawable.StringRes.app_call_scheme)
        OpenSDK.peekInstance().handle(activity, "$scheme://photoPop?file=${shot.path}&originalUrl=${shot.path}")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as ShareGridDialog
        assertTrue(dialog.isShowing)
        // its save button keeps the picture and says so
        StartApp.tagged(dialog.window!!.decorView, ShareType.SHARE_TYPE_DOWNLOAD_IMAGE)!!.performClick()
        // The test polls until the toast carries the share_util_1 text rather than checking right
        // after the click.
        StartApp.waitFor("the picture saved") { ShadowToast.getTextOfLatestToast() == app.getString(com.gta.free.cheats.mod.R.string.share_util_1) }

        val gone = Uri.parse("x://poster?poster=/nowhere/poster.png&backgroundUrl=http://127.0.0.1:9/bg.png")
        // A missing poster path makes sharePosterFromUri return false, whatever the URI's scheme.
        assertFalse(CommonShareHelper.sharePosterFromUri(activity, PosterShareDialog(activity), gone))
    }
}
