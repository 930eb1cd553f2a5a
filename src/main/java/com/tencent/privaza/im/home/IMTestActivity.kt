/*
 * Builds a deep link to the im_join_room page and hands it to OpenSDK as soon as the page's
 * delegate starts. initDelegate sets the layout, then defines a local function that assembles the
 * URI from the app's own scheme and fixed room parameters. It runs that function at once on the
 * page's context.
 */
package com.tencent.privaza.im.home

import android.app.Activity
import android.net.Uri
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.privaza.framework.common.locale.AppUtils as ResGet
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.im.R

class IMTestActivity : ActionBarPage() {

    override fun initDelegate() {
        super.initDelegate()
        setContentView(R.layout.im_test_activity)

        // A local function value, so the link-building code is kept together and runs only on the
        // Activity it receives.
        val deeplinkTest = fun(activity: Activity) {
            // Every value is a fixed literal or a localized string, and Uri.Builder
            // percent-encodes each query value.
            val uri = Uri.Builder()
                .scheme(activity.getString(R.string.app_page_scheme))
                .authority("im_join_room")
                .appendQueryParameter("category", "room_qr")
                .appendQueryParameter("gameId", "26")
                .appendQueryParameter("backgroundUrl", "http://cdn.example/resource/images/org_share_bg.png")
                .appendQueryParameter("roomId", "12345")
                .appendQueryParameter("roomName", "67890")
                .appendQueryParameter("roomDes", ResGet.getString(R.string.i_m_test_activity))
                .appendQueryParameter("roomNumb", "-12345")
                .appendQueryParameter("roomIcon", "/storage/emulated/0/Android/data/com.tencent.tgp/cache/1569814563257.jpg")
                .appendQueryParameter("roomQbarDes", ResGet.getString(R.string.im_join_qbar_dialog_2))
                .build()
            // The finished URI goes to OpenSDK as a string, with the activity as the context for
            // handling it.
            OpenSDK.peekInstance().handle(activity, uri.toString())
        }
        // The cast throws ClassCastException if context is not an Activity.
        deeplinkTest(context as Activity)
    }

    companion object
}
