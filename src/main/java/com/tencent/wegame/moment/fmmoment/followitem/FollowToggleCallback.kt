/*
 * Handles the result of a follow toggle: stores the new follow state on the UserInfo, and redraws
 * the button from it unless eventCode is 1 or no view was given.
 */
package com.tencent.wegame.moment.fmmoment.followitem

import android.widget.TextView
import com.tencent.privaza.moment.fmmoment.helper.FollowButtonHelper
import com.tencent.wegame.service.business.EventCallback

class FollowToggleCallback(private val info: UserInfo,
                           private val view: TextView?): EventCallback {
    override fun onEvent(eventCode: Int, eventMsg: String, eventData: Boolean) {
        info.isFollow = eventData
        if (eventCode != 1) {
            if (view != null) {
                FollowButtonHelper().updateFollowButton(view, info.isFollow)
            }
        }
    }
}
