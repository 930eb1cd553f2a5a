/*
 * Binds one user search result in a list, highlighting the current search keyword in the user's
 * nickname and loading a round avatar. The keyword is read from the adapter's context data, so it
 * must be stored under "search_word" before rows bind. Tapping a result that has a uid opens that
 * user's person page and then reports an event with the uid.
 */
package com.tencent.privaza.im.contact.item

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.im.ImDrawableRes
import com.tencent.privaza.im.ImLayoutRes
import com.tencent.privaza.im.ImStringRes
import com.tencent.privaza.im.ImViewIds
import com.tencent.privaza.im.contact.ContactUtils
import com.tencent.privaza.im.contact.protocol.SearchUserInfo
import com.tencent.wegame.service.business.ReportServiceProtocol
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder
import app.service.ServiceManager
import java.util.Properties

class SearchUserContactItem(context: Context, bean: SearchUserInfo) : BaseRecyclerAdapter<SearchUserInfo>(context, bean) {

    override fun getLayoutId(): Int {
        return ImLayoutRes.im_contact_item
    }

    override fun bindItem(viewHolder: ViewHolder, position: Int) {
        super.bindItem(viewHolder, position)

        // A missing nickname falls back to the localized unknown text, so highlighting always
        // receives a string.
        var name = bean?.nick
        if (name == null) {
            name = AppUtils.getString(ImStringRes.unknown_txt)
        }

        val keyWord = getContextData("search_word") as String
        // ContactUtils builds the styled name with the keyword highlighted, and the name view
        // shows that result directly.
        val spannableStringBuilder = ContactUtils.highlightKeyword(context, keyWord, name)

        viewHolder.findViewById<TextView>(ImViewIds.tv_name).text = spannableStringBuilder
        // Search results have no action button, so the view is hidden on every bind.
        viewHolder.findViewById<TextView>(ImViewIds.tv_action).visibility = View.GONE

        val avatarView = viewHolder.findViewById<ImageView>(ImViewIds.image)
        // A layout without the image view skips avatar loading; the placeholder and the error
        // image are both the default head icon.
        if (avatarView != null) {
            val loader = ImageLoader.getLoader(avatarView.context)
            loader.load(bean?.faceurl)
                .placeholder(ImDrawableRes.default_head_icon)
                .error(ImDrawableRes.default_head_icon)
                .circleCrop()
                .into(avatarView)
        }

        val contactItemView = viewHolder.findViewById<ViewGroup>(ImViewIds.contact_item_view)

        contactItemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // A null or empty uid makes the tap do nothing: there is no navigation and no
                // report.
                if (TextUtils.isEmpty(bean?.uid)) {
                    return
                }

                // Navigation happens before the report, and this cast requires the item's context
                // to be an Activity.
                OpenSDK.peekInstance().handle(
                    context as Activity,
                    "${AppUtils.getString(ImStringRes.app_page_scheme)}://person_page?userId=${bean.uid}")

                ServiceManager.getService(ReportServiceProtocol::class.java)
                    .traceEvent(
                        view!!.context,
                        "52004003",
                        Properties().apply {
                            put("friendId", bean.uid)
                        })

            }
        })
    }
}
