/*
 * Shows a bottom bar with a join button and a tip naming the organization. show and hide set the
 * visibility flag, and show also stores the name. Both then call refresh, after which bindHolder
 * applies the flag and name to the views and wires the button to the JoinClickListener.
 */
package com.tencent.wegame.im.chatroom

import android.content.Context
import android.view.View
import android.widget.TextView
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.framework.common.adapter.BaseViewAdapter
import com.tencent.privaza.framework.common.adapter.ViewHolder
import com.tencent.privaza.im.ImLayoutRes
import com.tencent.privaza.im.ImViewIds

internal class NotJoinedBottomBar(context: Context, private val listener: JoinClickListener)
    : BaseViewAdapter(context, ImLayoutRes.layout_im_chatroom_bottom_state_not_join) {

    private var visible = false;
    private var orgName = ""

    override fun bindHolder(holder: ViewHolder?, initial: Boolean) {
        if (holder == null) return

        holder.findView<TextView>(ImViewIds.join_btn_view)?.setOnClickListener {
            listener.onJoinClick()
        }

        // The stored orgName is formatted into the tip resource. hide keeps the last name, and the
        // next show replaces it.
        holder.findView<TextView>(ImViewIds.join_desc_view)?.text = AppUtils.getString(com.tencent.privaza.im.ImStringRes.entry_org_tips, orgName);

        // Visibility is set on the whole item view; GONE means the bar takes no space while
        // hidden.
        holder.itemView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun show(theOrgName: String) {
        visible = true;
        orgName = theOrgName;
        refresh();
    }

    fun hide() {
        visible = false;
        refresh();
    }

}
