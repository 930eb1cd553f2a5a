/*
 * Binds a footer row for a user id. Clicking the row builds an app-scheme owner_main link and
 * hands it to OpenSDK. For example, userId 42 gives "<scheme>://owner_main?userId=42".
 */
package com.tencent.wegame.individual

import android.app.Activity
import android.content.Context
import lib.common.list.adapter.core.ViewHolder
import lib.common.list.adapter.core.BaseRecyclerAdapter
import com.tencent.wegame.framework.common.opensdk.OpenSDK

class IndividualFooterItem(
        context: Context,
        bean: UserIdBean
) : BaseRecyclerAdapter<UserIdBean>(context, bean) {

    override fun getLayoutId() = R.layout.layout_individual_footer

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.setOnClickListener {
            // The item's context is cast to Activity, so this row only works when it is hosted in
            // an Activity.
            OpenSDK.peekInstance().handle(itemContext as Activity,
                    "${itemContext?.resources?.getString(R.string.app_page_scheme)}://owner_main?userId=${itemBean.userId}")
        }
    }
}
