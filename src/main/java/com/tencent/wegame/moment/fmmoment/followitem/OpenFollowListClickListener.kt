/*
 * Click handler that opens the user follow list page by passing OpenSDK a link built from the
 * app_page_scheme string, then reports an event.
 */
package com.tencent.wegame.moment.fmmoment.followitem

import android.app.Activity
import android.content.Context
import android.view.View
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter

class OpenFollowListClickListener(private val context: Context): View.OnClickListener {
    override fun onClick(v: View?) {
        val openSdk = OpenSDK.peekInstance()
        // The context given to FollowMoreItem must be an Activity, or this cast throws.
        val activity = context as Activity
        openSdk.handle(activity, activity.resources.getString(R.string.app_page_scheme) + "://user_follow_list")
        // 上报点击勇敢式入口事件
        ExposeReporter.reportEvent("01004012", null)
    }
}
