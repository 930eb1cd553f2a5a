package com.tencent.wegame.main.feeds.detail

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The feed detail pages, opened by their URIs as the home feeds open them: the news body and the feed's comments, the video's title. */
@RunWith(StartApp.WithBackend::class)
class FeedDetailTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun intent(uri: String, page: Class<*>): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.app_page_scheme) + "://" + uri)).setPackage(app.packageName)
        assertEquals(page.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return intent
    }

    @Test
    fun newsDetailShowsTheBodyAndTheComments() {
        StartApp.signInAsGuest()
        val page = Robolectric.buildActivity(FeedsNewsDetailActivity::class.java,
            intent("feeds_news_detail?content_id=n1001", FeedsNewsDetailActivity::class.java)).setup().visible().get()
        val web = page.findViewById<WebView>(R.id.webView)
        StartApp.waitFor("the news body") { web != null && shadowOf(web).lastLoadedUrl?.endsWith("files/news/n1001.html") == true }
        StartApp.waitFor("the news comments") { StartApp.texts(page.window.decorView).contains("The new support looks strong.") }
    }

    @Test
    fun videoDetailShowsTheVideoTitleUnderItsPlayer() {
        val page = Robolectric.buildActivity(FeedsVideoDetailActivity::class.java,
            intent("feeds_video_detail?content_id=v1002", FeedsVideoDetailActivity::class.java)).setup().visible().get()
        StartApp.waitFor("the video title") { StartApp.texts(page.window.decorView).contains("Weekend cup final: the best plays") }
    }

    @Test
    fun aFeedTheServiceDoesNotKnowShowsTheErrorPage() {
        val page = Robolectric.buildActivity(FeedsNewsDetailActivity::class.java,
            intent("feeds_news_detail?content_id=n404", FeedsNewsDetailActivity::class.java)).setup().visible().get()
        StartApp.waitFor("the error page") { StartApp.texts(page.window.decorView).contains(app.getString(R.string.feeds_detail_activity)) }
    }
}
