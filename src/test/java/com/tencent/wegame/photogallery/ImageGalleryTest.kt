package com.tencent.wegame.photogallery

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The image gallery: an image tapped in an article (the page's script calls its image listener) opens every image of the article full screen, at the tapped one. */
@RunWith(StartApp.WithBackend::class)
class ImageGalleryTest {
    @Test
    fun aTappedArticleImageOpensTheArticlesImagesAtIt() {
        StartApp.signInAsGuest()
        val article = StartApp.openPage("articles_detail?iid=a2010&articleId=a2010&jump_type=1")
        StartApp.waitFor("the article") { StartApp.texts(article.window.decorView).contains("Two maps of the new season") }
        val web = article.findViewById<WebView>(R.id.webView)
        val second = Regex("src=\"([^\"]+)\"").findAll(shadowOf(web).lastLoadDataWithBaseURL.data).map { it.groupValues[1] }.toList()[1]
        val listener = shadowOf(web).getJavascriptInterface("imagelistener")
        listener.javaClass.getMethod("openImage", String::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java)
            .apply { isAccessible = true }.invoke(listener, second, 0, 0, 80, 80)

        StartApp.waitFor("the gallery") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val gallery = Robolectric.buildActivity(ImageGalleryActivity::class.java, intent).setup().visible().get()
        val pager = gallery.findViewById<ImageTouchViewPager>(R.id.gallery)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        assertEquals("2/2", gallery.findViewById<TextView>(R.id.img_gallery_focus).text.toString())
        // the tapped image is loaded into its page
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }.single { it.tag == second + 1 }
        StartApp.shown(gallery.window.decorView, "the image") { page.findViewById<View>(R.id.progress).visibility == View.GONE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.download_fail_hint).visibility)
    }
}
