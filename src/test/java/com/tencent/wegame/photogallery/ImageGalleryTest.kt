/*
 * Exercises both gallery screens under Robolectric against the test backend. The first test loads
 * an article, pulls the image sources out of the HTML its web view was given, and calls the page's
 * image listener the way the article's script would. It then builds the gallery from the started
 * intent and checks the page count, the current position and the loaded image. The second test
 * writes three PNG files to the cache and opens the publish page with their paths. It opens the
 * deleting gallery from a tapped photo, deletes one photo, and pauses the gallery so the page's
 * list shrinks.
 */
package com.tencent.wegame.photogallery

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import androidx.recyclerview.widget.RecyclerView
import com.tencent.privaza.photogallery.ImgGalleryWithDeleteActivity
import org.json.JSONArray
import org.robolectric.shadows.ShadowDialog
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The image gallery: an image tapped in an article (the page's script calls its image listener) opens every image of the article full screen, at the tapped one; a publish page's photos open in the gallery that deletes. */
@RunWith(StartApp.WithBackend::class)
class ImageGalleryTest {
    @Test
    fun aTappedArticleImageOpensTheArticlesImagesAtIt() {
        StartApp.signInAsGuest()
        // The article loads asynchronously, so the wait is on its title text appearing anywhere
        // under the decor view.
        val article = StartApp.openPage("articles_detail?iid=a2010&articleId=a2010&jump_type=1")
        StartApp.waitFor("the article") { StartApp.texts(article.window.decorView).contains("Two maps of the new season") }
        val web = article.findViewById<WebView>(R.id.webView)
        // Takes the second src attribute from the HTML passed to loadDataWithBaseURL, so the
        // article must hold at least two images; index 1 is both the tapped image and the expected
        // current page.
        val second = Regex("src=\"([^\"]+)\"").findAll(shadowOf(web).lastLoadDataWithBaseURL.data).map { it.groupValues[1] }.toList()[1]
        val listener = shadowOf(web).getJavascriptInterface("imagelistener")
        // The method is looked up by name and its five parameter types, so a change to its
        // signature fails here with NoSuchMethodException; the url is followed by 0, 0, 80, 80.
        listener.javaClass.getMethod("openImage", String::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java)
            .apply { isAccessible = true }.invoke(listener, second, 0, 0, 80, 80)

        // peek leaves the intent queued, so the next line can still take it.
        StartApp.waitFor("the gallery") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val gallery = Robolectric.buildActivity(ImageGalleryActivity::class.java, intent).setup().visible().get()
        val pager = gallery.findViewById<ImageTouchViewPager>(R.id.gallery)
        assertEquals(2, pager.adapter!!.count)
        // The counter is one-based: item 1 of 2 shows as "2/2".
        assertEquals(1, pager.currentItem)
        assertEquals("2/2", gallery.findViewById<TextView>(R.id.img_gallery_focus).text.toString())
        // the tapped image is loaded into its page
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }.single { it.tag == second + 1 }
        // Progress gone means loading ended, and the hidden failure hint below shows that it
        // succeeded.
        StartApp.shown(gallery.window.decorView, "the image") { page.findViewById<View>(R.id.progress).visibility == View.GONE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.download_fail_hint).visibility)
    }

    @Test
    fun aPublishPagesPhotoDeletedInItsGalleryLeavesThePage() {
        val app = RuntimeEnvironment.getApplication()
        // Three 16 by 16 PNGs named pick1 to pick3 in the cache; their paths go to the page as a
        // URI-encoded JSON array.
        val paths = (1..3).map { n ->
            File(app.cacheDir, "pick$n.png").apply { outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }.path
        }
        val publish = StartApp.openPage("publish_moment?game_id=26&img_paths=" + Uri.encode(JSONArray(paths).toString()))
        val photos = publish.findViewById<RecyclerView>(R.id.photo_grid)
        StartApp.shown(publish.window.decorView, "the page's photos") { photos.childCount == 3 }
        // Tapping the grid's child at index 1 is why the gallery opens at "2/3".
        photos.getChildAt(1).performClick()

        // Drains every started intent, since the page may start others; single() then requires
        // exactly one gallery among them.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        val opened = started.single { it.component?.className == ImgGalleryWithDeleteActivity::class.java.name }
        val controller = Robolectric.buildActivity(ImgGalleryWithDeleteActivity::class.java, opened).setup().visible()
        val gallery = controller.get()
        assertEquals("2/3", gallery.findViewById<TextView>(R.id.img_gallery_focus).text.toString())
        gallery.findViewById<View>(R.id.delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle() // the dialog hands its button's click on through the main looper
        // Deleting photo 2 of 3 leaves two, and the focus moves to the one that was third, shown
        // as "2/2".
        assertEquals(2, gallery.findViewById<ImageTouchViewPager>(R.id.gallery).adapter!!.count)
        assertEquals("2/2", gallery.findViewById<TextView>(R.id.img_gallery_focus).text.toString())

        // leaving the gallery hands the photos left back to the page
        controller.pause()
        // Only pause is called, not finish, so the page's list drops to two while the gallery is
        // still alive.
        StartApp.shown(publish.window.decorView, "the photos left") { photos.adapter!!.itemCount == 2 }
        assertFalse(gallery.isFinishing)
    }
}
