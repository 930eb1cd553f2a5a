/*
 * Drives both article pages through their URIs against a running backend and checks what they
 * show. Both page kinds go through one helper that signs in as a guest, opens the page and waits
 * for the title. It then reads the HTML handed to the page's WebView and waits for a comment. The
 * two pages differ only in the activity class and WebView id passed in. One case blanks the
 * article's ext_data in the backend store first. Another signs in with IM, clicks the like
 * control, and checks both the backend store and the count shown on the page.
 */
package com.tencent.wegame.homepage

import android.app.Activity
import android.net.Uri
import android.view.View
import android.webkit.WebView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.homepage.tab.GameTabArticleActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The article pages (hosts articles_detail and game_tab_article_detail), opened by their URIs: the title, the body and the article's comments; a like under the article. */
@RunWith(StartApp.WithBackend::class)
class ArticleDetailTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun articlePageShowsTheArticleAndItsComments() =
        showsTheArticleAndItsComments("articles_detail?iid=a2001&articleId=a2001&jump_type=1", DetailArticlesActivity::class.java, R.id.webView)

    @Test
    fun gameTabArticlePageShowsTheArticleAndItsComments() =
        showsTheArticleAndItsComments("game_tab_article_detail?iid=a2001&articleId=a2001&gameId=26", GameTabArticleActivity::class.java, R.id.game_article_webview)

    @Test
    fun anArticleWithAnEmptyExtDataStillShows() {
        // The store is written under its own lock because the backend serves requests on other
        // threads. The article's ext_data becomes an empty string before the page asks for it, and
        // the page must still show the title, body and comments.
        synchronized(StartApp.backend().store) { StartApp.backend().store.`object`("articles").getAsJsonObject("a2001").addProperty("ext_data", "") }
        showsTheArticleAndItsComments("articles_detail?iid=a2001&articleId=a2001&jump_type=1", DetailArticlesActivity::class.java, R.id.webView)
    }

    @Test
    fun aLikeUnderTheArticleIsKeptByTheBackendAndCounted() {
        StartApp.signInAs10001WithIM() // a guest is sent to the login page instead
        val page = open("articles_detail?iid=a2001&articleId=a2001&jump_type=1", DetailArticlesActivity::class.java)
        val like = StartApp.await(page.window.decorView, "the like button") { page.findViewById<View>(R.id.praise_layout) }
        like.performClick()
        // The backend keeps likes as a JSON array of user ids keyed by article id. One click by
        // 10001 must leave exactly ["10001"], so a second or duplicated like would fail this
        // comparison.
        StartApp.waitFor("the like kept") { StartApp.stored("article_likes").get("a2001")?.toString() == "[\"10001\"]" }
        StartApp.shown(page.window.decorView, "the like counted") { it.contains(app.getString(R.string.great_num, 1)) }
    }

    /**
     * The cast throws if the URI routes to an activity other than the expected class, so it also
     * checks the routing.
     */
    private fun open(pageUri: String, pageClass: Class<out Activity>): Activity = pageClass.cast(StartApp.openPage(pageUri))

    private fun showsTheArticleAndItsComments(pageUri: String, pageClass: Class<out Activity>, webViewId: Int) {
        StartApp.signInAsGuest()
        val page = open(pageUri, pageClass)
        StartApp.waitFor("the article's title") { StartApp.texts(page.window.decorView).contains("Ranked season two: what changes") }
        val web = page.findViewById<WebView>(webViewId)
        // The body is read from the shadow's last loadDataWithBaseURL call, so the article must
        // reach the WebView as data with a base URL. Waiting for the title first gives the
        // article's response time to arrive.
        assert(shadowOf(web).lastLoadDataWithBaseURL.data.contains("Season two starts next week with new rewards."))
        StartApp.waitFor("the article's comments") { StartApp.texts(page.window.decorView).contains("Placement games matter more now.") }
    }
}
