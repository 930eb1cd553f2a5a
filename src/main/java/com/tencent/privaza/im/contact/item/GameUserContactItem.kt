/*
 * Fills a contact row for a game user. After the base bind it loads the avatar, shows online or
 * offline styling and a status line, and makes a tap report a trace event and open that user's
 * person page through OpenSDK. The action view is always hidden for these rows.
 */
package com.tencent.privaza.im.contact.item

import android.view.View
import app.service.ServiceManager
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.im.R
import com.tencent.privaza.im.bean.WGGameUser
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.util.Properties

class GameUserContactItem(
    id: String, contact: WGGameUser?
) : ContactItem<WGGameUser>(id, contact) {

    override fun bindViewHolder(
        adapter: eu.davidea.flexibleadapter.FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible<*>>,
        holder: ContactItemHolder,
        position: Int,
        payloads: List<Any>
    ) {
        super.bindViewHolder(adapter, holder, position, payloads)
        // Sets the name again the same way the base bind does, with highlighting while a filter is
        // active.
        if (adapter.hasFilter()) {
            val context = holder.itemView.context
            val highlight: String? = adapter.getFilter(
                String::class.java
            )
            eu.davidea.flexibleadapter.utils.FlexibleUtils.highlightText(holder.nameView, tag, highlight, context.resources.getColor(R.color.C2))
        } else {
            holder.nameView.text = tag
        }
        // The tag icon starts hidden on every bind because holders are reused; only an online user
        // makes it visible below.
        holder.tagView.visibility=View.GONE
        holder.tagView.setImageResource(R.drawable.im_game_online_icon)

        contact?.let { contact ->
            ImageLoader.Key.getLoader(holder.avatarView.context)
                .load(contact.wgGameUserExtrInfo?.game_user_pic)
                .placeholder(R.drawable.default_head_icon)
                .error(R.drawable.default_head_icon)
                .circleCrop()
                .into(holder.avatarView)
            // A flag of 0 shows the mask and leaves the tag icon hidden; any other value shows the
            // icon and hides the mask.
            if(contact.online_state_flag == 0){
                holder.maskView.visibility=View.VISIBLE
            }else{
                holder.tagView.visibility=View.VISIBLE
                holder.maskView.visibility=View.GONE
            }
            // The status line is the online state, then a separator, then the game nick; a missing
            // state shows as empty and a missing nick shows the unknown text.
            holder.desView.text="${contact.online_state?:""}  |   ${contact.wgGameUserExtrInfo?.user_nick?:AppUtils.getString(
                R.string.unknown_txt)}"
        }

        holder.contactItemView.setOnClickListener {
            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                it.context,"52002004",Properties().apply {
                    // Missing fields are reported as an empty friendId and a type of -1;
                    // isSearchList is "1" only inside an enabled ContactSectionList.
                    put("friendId", contact?.wgGameUserExtrInfo?.user_id?:"")
                    put("type", contact?.type?:-1)
                    put("isSearchList", if (isSearchAdapter(adapter)) "1" else "0")
                }
            )
            // The page link is the app scheme string followed by ://person_page?userId= and the
            // user id, with nothing after the equals sign when the id is missing.
            OpenSDK.peekInstance().handle(holder.avatarView.context, AppUtils.getString(R.string.app_page_scheme) +
                        "://person_page?userId=" + (contact?.wgGameUserExtrInfo?.user_id?:""))
        }

        holder.actionView.visibility = View.GONE
    }
}
