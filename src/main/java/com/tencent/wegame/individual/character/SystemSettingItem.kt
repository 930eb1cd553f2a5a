/*
 * Shows one text row whose string depends on whether the app may post notifications at the system
 * level.
 */
package com.tencent.wegame.individual.character

import android.content.Context
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.individual.IndividualResourceIds
import com.tencent.privaza.individual.IndividualViewIds
import com.tencent.wegame.individual.LayoutRes

class SystemSettingItem(context: Context) : DsItem(context) {
    override fun getLayoutId(): Int {
        return LayoutRes.layout_push_switch_system_setting
    }

    /**
     * Not cached; it is queried again on every bind.
     */
    fun isSystemNotificationEnabled() = NotificationManagerCompat.from(context).areNotificationsEnabled()

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Notifications enabled selects layout_push_switch_system_setting_1. Disabled selects
        // switch_closed.
        viewHolder.findViewById<TextView>(IndividualViewIds.switch_text_view).text = AppUtils.getString(
                if (isSystemNotificationEnabled()) {
                    IndividualResourceIds.layout_push_switch_system_setting_1
                } else {
                    IndividualResourceIds.switch_closed
                }
        )
    }
}
