/*
 * Drives the image watcher without the test backend. Each test uses a plain FragmentActivity and
 * writes small single-colour PNGs to the cache. It then sends a previewImages link through
 * OpenSDK's handler, carrying the start index and a URI-encoded JSON array of file paths. The
 * watcher is found as a direct child of the activity's content view, and each pager page is read
 * as a view group whose first child is the ImageView. The tests cover opening at an index, closing
 * by tap or back key, links that open nothing, and sharing a long-pressed image into a system
 * chooser.
 */
package com.tencent.wegame.photogallery.imagewatch

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import android.content.Intent
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.common.share.ShareDialog2
import com.tencent.wegame.common.share.ShareType
import org.robolectric.shadows.ShadowDialog
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.widgets.imagewatcher.ImageWatcher
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** A page's preview-images link: the app's image watcher opens full screen over the page, at the given image; an image pressed long is shared. */
@RunWith(RobolectricTestRunner::class)
class ImageWatcherTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Built per test instance; JUnit makes a new instance for each test, so each test starts with
     * a fresh activity and no watcher.
     */
    private val activity = Robolectric.setupActivity(FragmentActivity::class.java)

    /**
     * Writes a width by height PNG filled with one opaque colour and returns its absolute path,
     * which the links use as the image url; reusing a name overwrites the earlier file.
     */
    private fun image(name: String, width: Int, height: Int): String {
        val file = File(app.cacheDir, name)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF2060C0.toInt()) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    private fun preview(current: String, urls: List<String>) {
        // the module the app's start loads hands previewImages links to its handler
        OpenSDK.peekInstance().handle(activity, "appcall://previewImages?current=$current&urls=" + Uri.encode(JSONArray(urls).toString()))
        // The link's handling is finished by posted main-thread work, so the looper is idled
        // before anything looks for the watcher.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun watcher(): ImageWatcher? {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // Returns the first ImageWatcher among the content view's direct children, or null when
        // none was added, which the bad-link test relies on.
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<ImageWatcher>().firstOrNull()
    }

    /**
     * Counts only pages the pager has created, and assumes each is a ViewGroup with the ImageView
     * at index 0; any other layout fails with ClassCastException.
     */
    private fun images(watcher: ImageWatcher): List<ImageView> =
        (0 until watcher.pager.childCount).map { (watcher.pager.getChildAt(it) as ViewGroup).getChildAt(0) as ImageView }

    /** The watcher's pages, once each has its image: pages load through the app's image loader, off the main thread. */
    private fun loaded(watcher: ImageWatcher): List<ImageView> {
        // A page holds a BitmapDrawable only once its image has loaded, so any other drawable
        // keeps the wait going.
        StartApp.waitFor("the images") { images(watcher).all { it.drawable is BitmapDrawable } }
        return images(watcher)
    }

    @Test
    fun previewLinkShowsEveryImageFromTheGivenOneAndATapClosesIt() {
        val urls = listOf(image("a.png", 40, 30), image("b.png", 30, 40), image("c.png", 20, 20))
        // Index "1" of three urls opens on the second image, so currentItem is 1.
        preview("1", urls)

        val watcher = watcher()!!
        assertEquals(View.VISIBLE, watcher.visibility)
        assertEquals(3, watcher.pager.adapter!!.count)
        assertEquals(1, watcher.pager.currentItem)

        val loaded = loaded(watcher).map { it.drawable }
        assertEquals(3, loaded.size)

        images(watcher).first().performClick()
        // Advances the clock 500 ms so delayed closing work runs before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.GONE, watcher.visibility)
    }

    @Test
    fun backKeyClosesTheWatcherAndABadLinkOpensNothing() {
        // Index 3 with two urls is past the end, and "x" below is not a number; neither link adds
        // a watcher.
        preview("3", listOf(image("d.png", 10, 10), image("e.png", 10, 10)))
        assertNull(watcher())
        preview("x", listOf(image("d.png", 10, 10)))
        assertNull(watcher())

        preview("0", listOf(image("d.png", 10, 10)))
        val watcher = watcher()!!
        assertEquals(View.VISIBLE, watcher.visibility)
        // The first back press closes the watcher and leaves the activity running; only the second
        // one finishes the activity.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.GONE, watcher.visibility)
        assertTrue(!activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLongPressedImageIsSharedThroughTheSystemShareSheet() {
        preview("0", listOf(image("f.png", 40, 30)))
        val shown = loaded(watcher()!!).single()
        // Gives the ImageView a 400 by 300 size by hand, since the test never lays out the window
        // before the long press.
        shown.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        shown.layout(0, 0, 400, 300)
        shown.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the picture as shown goes to the share sheet, and from it to the system's
        val sheet = ShadowDialog.getLatestDialog() as ShareDialog2
        assertTrue(sheet.isShowing)
        // Picks the share sheet item tagged SHARE_TYPE_MORE, which hands off to the system
        // chooser.
        StartApp.tagged(sheet.window!!.decorView, ShareType.SHARE_TYPE_MORE)!!.performClick()
        val chooser = StartApp.awaitValue("the system share sheet") { shadowOf(activity).nextStartedActivity }
        @Suppress("DEPRECATION")
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.single()
        // The shared file is served under the package name plus ".provider" and ends in .jpg,
        // although the source file is a PNG.
        assertEquals(activity.packageName + ".provider", stream.authority)
        assertTrue(stream.toString(), stream.path!!.endsWith(".jpg"))
    }
}
