package com.tencent.wegame.main.feeds.detail

import android.webkit.WebView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The feed detail pages, opened by their URIs as the home feeds open them: the news body and the feed's comments, the video's title. */
@RunWith(StartApp.WithBackend::class)
class FeedDetailTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun newsDetailShowsTheBodyAndTheComments() {
        StartApp.signInAsGuest()
        val page = StartApp.openPage("feeds_news_detail?content_id=n1001") as FeedsNewsDetailActivity
        val web = page.findViewById<WebView>(R.id.webView)
        StartApp.waitFor("the news body") { web != null && shadowOf(web).lastLoadedUrl?.endsWith("files/news/n1001.html") == true }
        StartApp.waitFor("the news comments") { StartApp.texts(page.window.decorView).contains("The new support looks strong.") }
    }

    @Test
    fun videoDetailShowsTheVideoTitleUnderItsPlayer() {
        val page = StartApp.openPage("feeds_video_detail?content_id=v1002") as FeedsVideoDetailActivity
        StartApp.waitFor("the video title") { StartApp.texts(page.window.decorView).contains("Weekend cup final: the best plays") }
    }

    @Test
    fun aFeedTheServiceDoesNotKnowShowsTheErrorPage() {
        val page = StartApp.openPage("feeds_news_detail?content_id=n404") as FeedsNewsDetailActivity
        StartApp.waitFor("the error page") { StartApp.texts(page.window.decorView).contains(app.getString(R.string.feeds_detail_activity)) }
    }
}
