/*
 * Opens the feed detail activities through StartApp.openPage with their URIs. It then polls with
 * waitFor or await until the page's texts, its shadow WebView or the backend's store show the
 * expected result. Tests that change backend data sign in through signedInGuest() first, so the
 * stored entry is keyed by that user's id. The last test drives the news WebView's client
 * directly, then follows the activity it starts to that activity's own WebView.
 */
package com.tencent.wegame.main.feeds.detail

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.service.ServiceManager
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.login.session.SessionManager
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The feed detail pages, opened by their URIs as the home feeds open them: the news body and the feed's comments, the news counted in the feed stats, the news a signed-in viewer keeps as a favourite, the video's title and its author, whom a signed-in viewer follows. */
@RunWith(StartApp.WithBackend::class)
class FeedDetailTest {
    /**
     * Read on each use, so resource strings come from the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun newsDetailShowsTheBodyAndTheComments() {
        StartApp.signInAsGuest()
        val page = StartApp.openPage("feeds_news_detail?content_id=n1001") as FeedsNewsDetailActivity
        val web = page.findViewById<WebView>(R.id.webView)
        // The body counts as loaded once the shadow WebView's last URL ends with the news file
        // named by the content id.
        StartApp.waitFor("the news body") { web != null && shadowOf(web).lastLoadedUrl?.endsWith("files/news/n1001.html") == true }
        StartApp.waitFor("the news comments") { StartApp.texts(page.window.decorView).contains("The new support looks strong.") }
    }

    @Test
    fun aNewsShownIsCountedInTheFeedStats() {
        StartApp.openPage("feeds_news_detail?content_id=n1001")
        StartApp.waitFor("the news' stat") {
            // Opening the page is expected to add a record to the backend's feed_stats list that
            // names n1001 and has stat_type 4.
            StartApp.storedList("feed_stats").any { it.toString().contains("n1001") && it.asJsonObject["stat_type"].asInt == 4 }
        }
    }

    @Test
    fun videoDetailShowsTheVideoTitleUnderItsPlayer() {
        val page = StartApp.openPage("feeds_video_detail?content_id=v1002") as FeedsVideoDetailActivity
        StartApp.waitFor("the video title") { StartApp.texts(page.window.decorView).contains("Weekend cup final: the best plays") }
    }

    @Test
    fun aFeedTheServiceDoesNotKnowShowsTheErrorPage() {
        val page = StartApp.openPage("feeds_news_detail?content_id=n404") as FeedsNewsDetailActivity
        // For an id the backend lacks, the page must show the feeds_detail_activity string, which
        // the test takes as the error page.
        StartApp.waitFor("the error page") { StartApp.texts(page.window.decorView).contains(app.getString(R.string.feeds_detail_activity)) }
    }

    /** Signs in as a guest, as the login page does once signed in, and gives the guest's user id. */
    private fun signedInGuest(): String {
        StartApp.signInAsGuest()
        // onTicketSuccess follows the guest sign-in as the login page does, before the user id is
        // read from the session service.
        SessionManager.getInstance().onTicketSuccess()
        return ServiceManager.getService(SessionServiceProtocol::class.java).userId
    }

    @Test
    fun aSignedInViewerFollowsTheVideosAuthorKeptByTheBackend() {
        val user = signedInGuest()
        val page = StartApp.openPage("feeds_video_detail?content_id=v1002") as FeedsVideoDetailActivity
        // The button is awaited until it shows follows_txt, so the click happens only after the
        // page has shown the author as not followed.
        val follow = StartApp.await(page.window.decorView, "the follow button") {
            page.findViewById<TextView>(R.id.tvFollow)?.takeIf { it.text.toString() == app.getString(R.string.follows_txt) }
        }!!
        follow.performClick()
        // The backend keeps follows as a map from user id to a JSON array of followed ids; v1002's
        // author is expected to be 10002.
        StartApp.waitFor("the follow kept") { StartApp.stored("follows").get(user)?.toString() == "[\"10002\"]" }
        StartApp.waitFor("the button showing it") { follow.text.toString() == app.getString(R.string.followed_txt) }
    }

    @Test
    fun aSignedInViewerFavouritesTheNewsFromItsButtonKeptByTheBackend() {
        val user = signedInGuest()
        val page = StartApp.openPage("feeds_news_detail?content_id=n1001") as FeedsNewsDetailActivity
        val favourite = StartApp.await(page.window.decorView, "the favourite button") {
            // The layout must be shown, not just present, before it is clicked.
            page.findViewById<View>(R.id.input_collect_layout)?.takeIf { it.isShown }
        }!!
        favourite.performClick()
        // favorites is keyed by user id as well; the check only needs n1001 somewhere in that
        // user's entry.
        StartApp.waitFor("the favourite kept") { StartApp.stored("favorites").get(user)?.toString()?.contains("\"n1001\"") == true }
        // A fresh page must read the favourite back from the backend and show the icon activated.
        val again = StartApp.openPage("feeds_news_detail?content_id=n1001") as FeedsNewsDetailActivity
        StartApp.await(again.window.decorView, "the favourite shown set") {
            again.findViewById<View>(R.id.input_collect_icon)?.takeIf { it.isShown && it.isActivated }
        }
    }

    @Test
    fun aLinkInTheNewsOpensTheWebPageOnItsWholeAddress() {
        val page = StartApp.openPage("feeds_news_detail?content_id=n1001") as FeedsNewsDetailActivity
        val web = page.findViewById<WebView>(R.id.webView)
        StartApp.waitFor("the news body") { web != null && shadowOf(web).lastLoadedUrl?.endsWith("files/news/n1001.html") == true }
        // The link carries a query string, so the check below proves the started page loads it
        // whole, query included.
        val link = StartApp.backend().baseUrl() + "files/page.html?from=news&id=n1001"
        // A true result means the news page takes the link over instead of letting its own WebView
        // load it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link)) // the link tapped
        StartApp.waitFor("the web page started") { shadowOf(page).peekNextStartedActivity() != null }
        // The intent the shadow captured is launched as a real activity so its WebView can be
        // found.
        val webPage = StartApp.open(shadowOf(page).nextStartedActivity)
        // The new page's WebView is found by walking its view tree, and awaited until it has
        // loaded some URL.
        val pageWeb = StartApp.await(webPage.window.decorView, "the web page's web view") { webView(webPage.window.decorView)?.takeIf { shadowOf(it).lastLoadedUrl != null } }!!
        assertEquals(link, shadowOf(pageWeb).lastLoadedUrl)
    }

    /**
     * Depth-first search that returns the first WebView, the root itself included, or null if the
     * tree has none.
     */
    private fun webView(root: View): WebView? =
        root as? WebView ?: (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
}
