/*
 * Handles clicks on the tab-management entry: it reports the click, then opens the
 * live_tab_management page through OpenSDK with the app's page scheme.
 */
package com.tencent.wegame.livestream.home

import android.view.View
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.livestream.R
import com.tencent.privaza.livestream.reportLiveTabManagementEntryClick

class TabManageClickListener(
    private val rootView: View,
    private val fragment: LiveHomeFragment2
) : View.OnClickListener {

    override fun onClick(v: View?) {
        reportLiveTabManagementEntryClick()
        OpenSDK.peekInstance().handle(
            fragment.activity!!,
            rootView.context!!.resources.getString(R.string.app_page_scheme) + "://live_tab_management"
        )
    }
}
