package com.tencent.privaza.common.share

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Share: the system share sheet and the clipboard for real; other apps only when they are installed. */
@RunWith(RobolectricTestRunner::class)
class ShareHelperTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun startedShare(): Intent {
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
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

    @Test
    fun copiesAUrlToTheClipboard() {
        ShareHelper.getInstance().shareUrlToBrowser("https://example.org/b")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://example.org/b", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun sharesToOneAppOnlyWhenItIsInstalledElseToTheChooser() {
        val image = File(activity.cacheDir, "shot.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val helper = ShareHelper.getInstance()
        assertFalse(helper.shareImageAndTextToSys(activity, image.path, "hi", "sys_whatsapp", true, ""))
        assertNull(shadowOf(activity).nextStartedActivity)

        assertTrue(helper.shareImageAndTextToSys(activity, image.path, "hi", "sys_all", false, ""))
        val send = startedShare()
        assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(1, send.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.size)
    }
}
