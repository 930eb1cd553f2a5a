package com.tencent.wegame.core

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.waitFor
import app.base.common.error.ErrorInfo
import app.base.common.profile.UserProfile
import app.base.common.task.ListCallback
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.core.html5.JsCallback
import com.tencent.wegame.core.user.UserSessionUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The web page (host web, or sonic_web through the web-acceleration session): its URI opens WebViewActivity, which loads the given address; the page's
 * get_user_profile call is answered with the signed-in user's profile, loaded through the profile loader (other users'
 * profiles loaded through the same factory leave the signed-in user's games as they were);
 * a file the page asks its bridge to download (in-app download) is saved where the page says on the device's external
 * storage, and the page hears so; a folder elsewhere is refused. A page opened with its action bar takes the share button its
 * script sets, even after a page without one has opened.
 */
@RunWith(StartApp.WithBackend::class)
class WebPageTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens a page URI as README's start command does: an ACTION_VIEW intent resolved through the manifest. */
    private fun open(uri: String): Activity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        val name = app.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo.name
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup().get()
    }

    private fun webView(root: View): WebView? =
        root as? WebView ?: (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    private fun openWebPage(url: String, host: String = "web", options: String = ""): WebView {
        val page = open(app.getString(R.string.app_page_scheme) + "://" + host + "?url=" + Uri.encode(url) + options)
        assertTrue(page is WebViewActivity)
        var web: WebView? = null
        waitFor("web view loading the page") { web = webView(page.window.decorView); web != null && shadowOf(web).lastLoadedUrl != null }
        return web!!
    }

    /** The page asks for the user profile as its script does; returns what the app hands back to the script. */
    private fun askUserProfile(web: WebView): JSONObject {
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "callservice://get_user_profile"))
        waitFor("profile answer") { shadowOf(web).lastLoadedUrl.startsWith("javascript:USER_PROFILE_METHOD(") }
        val call = shadowOf(web).lastLoadedUrl
        return JSONObject(call.substring(call.indexOf('(') + 1, call.lastIndexOf(")(")))
    }

    @Test
    fun webUriOpensThePageOnItsAddress() {
        val url = StartApp.backend().baseUrl() + "files/page.html"
        assertEquals(url, shadowOf(openWebPage(url)).lastLoadedUrl)
    }

    @Test
    fun sonicUriLoadsThePageThroughItsSession() {
        val url = StartApp.backend().baseUrl() + "files/page.html"
        assertEquals(url, shadowOf(openWebPage(url, "sonic_web")).lastLoadedUrl)
    }

    @Test
    fun aPageWithItsActionBarStillTakesItsShareButtonAfterAPageOpensWithoutOne() {
        val url = StartApp.backend().baseUrl() + "files/page.html"
        val web = openWebPage(url, options = "&actionBar=1")
        openWebPage(url)
        val page = generateSequence(web.context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<ActionBarPage>().first()
        val items = page.actionBarView.findViewById<ViewGroup>(R.id.actionbar_right_container)
        val before = items.childCount
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "callservice://share_config?share_channels=qq"))
        waitFor("the share button in the first page's action bar") { items.childCount > before }
    }

    @Test
    fun pageGetsTheSignedInUsersProfile() {
        StartApp.signInAsGuest()
        val user = synchronized(StartApp.backend().store) { StartApp.backend().store.record("users", CoreContext.getWGAuthManager().userId) }
        synchronized(StartApp.backend().store) { user.addProperty("nick", "Web Nick") }
        synchronized(StartApp.backend().store) { user.addProperty("picurl", "http://127.0.0.1/head.png") }

        val profile = askUserProfile(openWebPage(StartApp.backend().baseUrl() + "files/page.html"))
        assertEquals("Web Nick", profile.getString("nick_name"))
        assertEquals("http://127.0.0.1/head.png", profile.getString("head_url"))
    }

    @Test
    fun withNoProfileThePageStillGetsAnEmptyAnswer() {
        val profile = askUserProfile(openWebPage(StartApp.backend().baseUrl() + "files/page.html"))
        assertEquals("", profile.getString("nick_name"))
        assertEquals("", profile.getString("head_url"))
    }

    @Test
    fun otherUsersProfilesLeaveTheSignedInUsersGamesAsTheyWere() {
        StartApp.signInAsGuest()
        var loaded: List<UserProfile>? = null
        WGUserProfileFactory().createProfilesTask().loadProfiles(mutableListOf("10002")).setCallback(object : ListCallback<List<UserProfile>, List<String>> {
            override fun onResult(data: List<UserProfile>?, arg: List<String>?) { loaded = data }
            override fun onError(error: ErrorInfo?, arg: List<String>?) {}
        })
        waitFor("the other user's profile") { loaded != null }
        assertEquals("Tomas", loaded!![0].nick)
        assertFalse(UserSessionUtils.hasGameRole("26"))
    }

    @Test
    fun pageDownloadsAFileThroughItsBridge() {
        val web = openWebPage(StartApp.backend().baseUrl() + "files/page.html")
        val dir = File(Environment.getExternalStorageDirectory(), "saved")
        val bridge = shadowOf(web).getJavascriptInterface("jsCallback") as JsCallback
        bridge.downloadFile(StartApp.backend().baseUrl() + "files/update.apk", dir.path, "update", "apk", "onDownloaded")

        waitFor("the page told the download is done") { shadowOf(web).lastLoadedUrl == "javascript:window.onDownloaded(0,'Download Success')" }
        assertEquals("update package stand-in for build 10103700", File(dir, "update.apk").readText())
    }

    @Test
    fun aDownloadToAFolderOffTheExternalStorageIsRefused() {
        val web = openWebPage(StartApp.backend().baseUrl() + "files/page.html")
        val bridge = shadowOf(web).getJavascriptInterface("jsCallback") as JsCallback
        bridge.downloadFile(StartApp.backend().baseUrl() + "files/update.apk", app.filesDir.path, "update", "apk", "onDownloaded")

        waitFor("the page told the download is refused") { shadowOf(web).lastLoadedUrl.startsWith("javascript:window.onDownloaded(1,") }
        assertFalse(File(app.filesDir, "update.apk").exists())
    }
}
