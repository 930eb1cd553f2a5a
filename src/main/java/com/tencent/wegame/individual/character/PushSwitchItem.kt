/*
 * Shows one row per push setting: a title, a subtitle and a switch that mirrors bean.pushAllowed.
 * Flipping the switch toggles the bean first, then sends the new state through setPushSwitchState.
 * On an error code it shows the message, toggles the bean back and asks for a partial rebind with
 * "payload_update_switch_state", which rebinds only the switch. When system notifications are off
 * for the app, the switch is disabled and shown off whatever the bean holds.
 */
package com.tencent.wegame.individual.character

import android.content.Context
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import app.common.Destroyable
import lib.common.list.adapter.core.ViewHolder
import lib.common.list.adapter.core.BaseRecyclerAdapter
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.individual.IndividualViewIds
import com.tencent.wegame.individual.LayoutRes
import com.tencent.privaza.individual.protocol.setPushSwitchState
import com.tencent.privaza.individual.protocol.PushSwitchState
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.datasource.notifyItemChangedByItem

class PushSwitchItem(context: Context, itemBean: PushSwitchState) : BaseRecyclerAdapter<PushSwitchState>(context, itemBean) {

    companion object {
        /**
         * bindSwitch installs one of these placeholders before setting isChecked. Without it, that
         * programmatic change would fire the previous toggle listener, flip the bean and send a
         * request. The enabled and disabled paths each get their own placeholder, and both ignore
         * events.
         */
        private object CheckedNoOpListenerEnabled : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // do nothing
            }

        }

        private object CheckedNoOpListenerDisabled : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // do nothing
            }

        }
    }

    /**
     * Falls back to an empty string when "fragment_name" is absent from context data. The value is
     * sent with every state request.
     */
    private fun getFragmentName(): String {
        return getContextData<String?>("fragment_name") ?: ""
    }

    /**
     * Sends the bean's state as it stands after the optimistic toggle.
     */
    private fun updatePushSetting() {
        setPushSwitchState(getFragmentName(), bean.type, bean.pushAllowed, object : DataLoader.Callback2<Boolean?> {
            override fun onResult(errCode: Int, errMsg: String?, result: Boolean?) {
                // Ignores the reply once a Destroyable context reports it is destroyed, so the
                // bean and views are not touched after the host is gone.
                if ((context as? Destroyable)?.alreadyDestroyed() == true) {
                    return
                }
                // Rollback example: pushAllowed goes false→true on tap, the server answers with an
                // error, toggle() restores false, and the rebind shows the switch off. On errCode
                // 0 the toggled value is kept.
                if (errCode != 0) {
                    ToastUtils.showToast(errMsg)
                    bean.toggle()
                    notifyItemChangedByItem(this@PushSwitchItem, "payload_update_switch_state")
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return LayoutRes.listitem_push_switch_management
    }

    override fun bindViewHolder(holder: ViewHolder, position: Int) {
        super.bindViewHolder(holder, position)
        val titleView = holder.findViewById<TextView>(IndividualViewIds.title_view)
        titleView.text = bean.title
        val subtitleView = holder.findViewById<TextView>(IndividualViewIds.subtitle_view)
        subtitleView.text = bean.subtitle
        bindSwitch(holder)
    }

    private fun bindSwitch(holder: ViewHolder) {
        val switchView = holder.findViewById<Switch>(IndividualViewIds.switch_btn_view)
        // Read on every bind rather than cached, so a change made in system settings shows up the
        // next time the row is bound.
        val isNotificationEnabled = NotificationManagerCompat.from(switchView.context).areNotificationsEnabled()
        switchView.isEnabled = isNotificationEnabled
        if (isNotificationEnabled) {
            switchView.setOnCheckedChangeListener(CheckedNoOpListenerEnabled)
            switchView.isChecked = bean.pushAllowed
            // The real toggle listener is attached only after isChecked matches the bean.
            switchView.setOnCheckedChangeListener { _, _ ->
                bean.toggle()
                updatePushSetting()
            }
        } else {
            switchView.setOnCheckedChangeListener(CheckedNoOpListenerDisabled)
            // Shows the switch off without changing bean.pushAllowed.
            switchView.isChecked = false
        }
    }

    /**
     * A null payload list does a full bind through super. A non-null list without the switch key
     * rebinds nothing.
     */
    override fun bindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>?) {
        if (payloads == null) {
            super.bindViewHolder(holder, position, payloads)
        } else {
            if (payloads.contains("payload_update_switch_state")) {
                bindSwitch(holder)
            }
        }
    }
}
