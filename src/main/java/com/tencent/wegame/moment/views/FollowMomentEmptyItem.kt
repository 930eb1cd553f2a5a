/*
 * List item that turns its page helper into a follow-feed empty state when the feed has no items
 * and showEmpty is set. The callback given to the helper asks the login service for a silent login
 * and reports an event. Only a successful login hides the empty state. The icon and the retry
 * button text are set after showEmpty.
 */
package com.tencent.wegame.moment.views

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.service.ServiceManager

import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.wegame.framework.dslist.BaseDsItem
import com.tencent.privaza.resource.ViewIds as ResId
import com.tencent.wegame.framework.moment.FeedContext
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.service.business.LoginServiceProtocol
import com.tencent.wegame.service.business.ToggleListener

import lib.common.list.adapter.core.ViewHolder

class FollowMomentEmptyItem(context: Context) : BaseDsItem(context){

    override fun bind(viewHolder: ViewHolder, position: Int) {
        super.bind(viewHolder, position)

        // The cast throws if the value under FeedContext.KEY is absent or is not a MomentContext.
        val momentContext = getContextValue(FeedContext.KEY) as MomentContext
        val itemCount = momentContext.itemCount
        // If there are any items, or showEmpty is false, the views stay as the base bind left
        // them.
        if(itemCount == 0L && showEmpty){
            val pageHelper = PageHelper(viewHolder.findViewById<View>(ResId.page_helper_root_view))
            pageHelper.showEmpty(-1, AppUtils.getString(MomentResourceIds.follow_moment_empty_item)
            ) {
                val service = ServiceManager.getService(LoginServiceProtocol::class.java)
                // With a null service no login runs, and a failed login keeps the empty state
                // shown.
                service?.loginSilently(context, false, object : ToggleListener { override fun onToggle(success: Boolean) {
                    if (success) {
                        pageHelper.hide()
                    }
                } })
                // Reported on every run of the callback, whether or not a login service exists or
                // the login succeeds.
                ExposeReporter.reportEventDetail("01004006")
            }

            // Resource 0 clears the icon's image.
            viewHolder.findViewById<ImageView>(ResId.empty_icon_view).setImageResource(0)
            val emptyButton = viewHolder.findViewById<TextView>(ResId.empty_retry_btn_view)
            emptyButton.text = AppUtils.getString(MomentResourceIds.t_g_p_setting_activity_11)
        }
    }

}
