/*
 * Checks that ShareHelper and the share dialog start the right Android intents. Direct calls share
 * a link or an image through the system chooser. The article tests open a real article page from
 * the backend, tap its more button to bring up a ShareDialog and pick a sheet entry by its
 * ShareType tag. Results are read from what Robolectric records: the next started activity, the
 * clipboard and the latest toast. setUp resets Utils' context and FileProvider's cache before each
 * test, so content URIs are built against that test's folders.
 */
package com.tencent.privaza.common.share

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.Utils
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.ViewIds
import com.tencent.wegame.common.share.ShareStrings
import com.tencent.wegame.common.share.ShareType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Share: a page's share sheet copies its link for real; the system share sheet for real; other apps only when they are installed. */
@RunWith(StartApp.WithBackend::class)
class ShareHelperTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // Utils is given this test's application, as the helper's code may reach the context
        // through it.
        Utils.init(RuntimeEnvironment.getApplication())
        // FileProvider keeps an authority's roots for the process; each test has new app folders
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Takes the next started activity, requires it to be the chooser and returns the send intent
     * wrapped in EXTRA_INTENT; it fails when nothing was started, and each call uses up one
     * recorded start.
     */
    private fun startedShare(): Intent {
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra is deprecated from API 33, which the suppression covers.
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun sharesALinkThroughTheSystemShareSheet() {
        ShareHelper.getInstance().shareLinkToSystemApps(activity, "Title", "Summary", "https://example.org/a", "")
        val send = startedShare()
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Title\nSummary\nhttps://example.org/a", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /**
     * Signs in as a guest, opens article a2001 through its page route, waits for the title, taps
     * the more button and waits until a ShareDialog is showing; returns the article page, not the
     * dialog.
     */
    private fun openArticlesShareSheet(): Activity {
        StartApp.signInAsGuest()
        val page = StartApp.openPage("articles_detail?iid=a2001&articleId=a2001&jump_type=1")
        // The title only appears once the article has loaded, so the wait keeps the tap from
        // landing on an empty page.
        StartApp.waitFor("the article") { "Ranked season two: what changes" in StartApp.texts(page.window.decorView) }
        page.findViewById<View>(ViewIds.moreButton).performClick()
        StartApp.waitFor("the share sheet") { (ShadowDialog.getLatestDialog() as? ShareDialog)?.isShowing == true }
        return page
    }

    @Test
    fun anArticlesShareSheetCopiesItsLink() {
        val page = openArticlesShareSheet()
        // tagged finds the view in the dialog's tree whose tag is the copy type; !! fails the test
        // if the sheet has no such entry.
        StartApp.tagged(ShadowDialog.getLatestDialog().window!!.decorView, ShareType.SHARE_TYPE_COPY)!!.performClick()
        val clipboard = page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val link = clipboard.primaryClip!!.getItemAt(0).text.toString()
        // Only the suffix is checked, so the link's host may vary; the query carries iid and
        // article_id a2001, position recommend and jumptype 1, which comes from jump_type=1 in the
        // route.
        assertTrue(link, link.endsWith("/app/game/info/index.html?iid=a2001&article_id=a2001&position=recommend&jumptype=1"))
        assertEquals(page.getString(ShareStrings.common_share_copy_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anArticlesShareSheetSharesItsTextAndTheAppLogoThroughTheSystem() {
        val page = openArticlesShareSheet()
        StartApp.tagged(ShadowDialog.getLatestDialog().window!!.decorView, ShareType.SHARE_TYPE_MORE)!!.performClick()
        // the article has no picture: the app's logo, saved among the app's files, goes with its text
        val chooser = StartApp.awaitValue("the system share sheet") { shadowOf(page).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("Ranked season two: what changes\n") && "article_id=a2001" in text)
        // single() fails unless exactly one URI is attached, here the logo.
        val stream = send.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.single()
        assertEquals("content", stream.scheme)
        // The authority is the package name plus ".provider", so the file is served through
        // FileProvider, whose cache setUp clears.
        assertEquals(page.packageName + ".provider", stream.authority)
        assertTrue(stream.toString(), stream.path!!.endsWith("/def_app_logo.png"))
    }

    @Test
    fun sharesToOneAppOnlyWhenItIsInstalledElseToTheChooser() {
        // Three bytes are enough to make a real file for the share to point at.
        val image = File(activity.cacheDir, "shot.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val helper = ShareHelper.getInstance()
        // A single-app target that is not installed returns false and starts no activity.
        assertFalse(helper.shareImageAndTextToSys(activity, image.path, "hi", "sys_whatsapp", true, ""))
        assertNull(shadowOf(activity).nextStartedActivity)

        // sys_all with false goes to the chooser and returns true; the text and a single image URI
        // ride in the send intent.
        assertTrue(helper.shareImageAndTextToSys(activity, image.path, "hi", "sys_all", false, ""))
        val send = startedShare()
        assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(1, send.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.size)
    }
}
