package com.tencent.wegame.publish

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.EditText
import com.google.gson.JsonParser
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.moment.fmmoment.GameFeedParam
import com.tencent.wegame.moment.fmmoment.GameFeedService
import com.tencent.wglogin.datastruct.AuthError
import com.tencent.wglogin.datastruct.AuthType
import com.tencent.wglogin.datastruct.SsoLicense
import com.tencent.wglogin.sso.AuthCallback
import com.tencent.wglogin.sso.tourist.TouristAuthManager
import com.tencent.wglogin.wgauth.AuthInfo2
import com.tencent.wglogin.wgauth.OnWGAuthListener
import com.tencent.wglogin.wgauth.WGAuthManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The publish page, opened by its URI: what is written there is published and listed first in the game's feed. */
@RunWith(StartApp.WithBackend::class)
class PublishPageTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("no $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun signInAsGuest() {
        var signedIn = false
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TouristAuthManager(activity).createAuthorizer(object : AuthCallback {
            override fun onSuccess(license: SsoLicense) {
                WGAuthManager.getInstance().startAuth(license, object : OnWGAuthListener {
                    override fun onAuthSuccess(authInfo: AuthInfo2) {
                        signedIn = true
                    }

                    override fun onAuthFailure(type: AuthType, authError: AuthError) {}
                })
            }

            override fun onFailure(authError: AuthError) {}
        }).startAuth(activity)
        waitFor("sign-in") { signedIn }
    }

    private fun open(uri: String): Activity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.app_page_scheme) + "://" + uri))
        val name = app.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo.name
        val page = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a person looks before tapping: the button drops a tap too soon after the last
        return page
    }

    @Test
    fun aMomentWrittenOnThePageIsPublishedAndListedFirstInTheGamesFeed() {
        signInAsGuest()
        val page = open("publish_moment?game_id=26")
        page.findViewById<EditText>(R.id.edit_content).setText("Cleared the tower on hard")
        page.findViewById<View>(R.id.commit_publish).performClick()
        waitFor("the page closing after publishing") { page.isFinishing }

        val feed = CoreContext.getRetrofit(ServiceType.PROFILE).create(GameFeedService::class.java)
            .postReq(GameFeedParam().apply { game_id = "26" }).execute().body()!!
        val moment = feed.time_list[0]
        assertEquals(WGAuthManager.getInstance().userId, moment.owner_info?.uid)
        assertEquals("Cleared the tower on hard", JsonParser.parseString(moment.data).asJsonObject.get("content").asString)
    }

    @Test
    fun anEmptyPostIsRefusedAndThePageStays() {
        val page = open("publish_moment?game_id=26")
        page.findViewById<View>(R.id.commit_publish).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.publish_moment_activity_3),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text_toast_message).text.toString())
        assertFalse(page.isFinishing)
    }
}
