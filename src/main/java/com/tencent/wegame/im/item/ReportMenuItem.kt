/*
 * Provides the context-menu entry for reporting a message's author. A click first records the
 * report action for that user id. It then asks the expose service to resolve a jump intent from
 * the user id and hands that intent to OpenSDK to open.
 */
package com.tencent.wegame.im.item

import android.content.Context
import app.service.ServiceManager
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.im.R
import com.tencent.wegame.im.reportReportUser
import com.tencent.privaza.service.business.expose.ExposeProtocol
import com.tencent.privaza.service.business.im.bean.ChatMessage
import com.tencent.privaza.im.item.BaseRoomItem

internal class ReportMenuItem(context: Context, private val msgBean: ChatMessage) :
    BaseRoomItem(context) {

    override fun onMenuClick() {
        super.onMenuClick()

        reportReportUser(statContext, msgBean.msgUserId)

        // The second argument is passed as the fixed value 1 for every report.
        val jumpIntent = ServiceManager.getService(ExposeProtocol::class.java).resolveValue(msgBean.msgUserId, 1)
        OpenSDK.peekInstance().handle(context, jumpIntent)
    }

    override fun getTitleResId(): Int =
        R.layout.listitem_im_chatroom_context_popup_menu_report
}
