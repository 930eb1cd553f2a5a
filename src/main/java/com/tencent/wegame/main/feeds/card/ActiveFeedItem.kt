/*
 * Renders an activity feed card for rows whose layout_type is "3" and routes taps on it.
 * bindViewHolder fills the cover, title and optional label from operateAcitiveInfo. onItemClick
 * first tries openIntentString(). Only when that returns false does it build a target from
 * jumpUrl, wrapping http links in the app page scheme before handing the target to UriNavigator.
 * reportClick() runs after every tap, whichever path was taken.
 */
package com.tencent.wegame.main.feeds.card

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.widget.TextView
import com.tencent.wegame.core.utils.UriNavigator
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.items.ItemViewTypeName
import com.tencent.wegame.main.feeds.FeedsLayoutIds
import com.tencent.privaza.main.feeds.FeedsStringIds
import com.tencent.privaza.main.feeds.FeedsViewIds
import com.tencent.wegame.main.feeds.entity.OperateAcitiveFeedsEntity
import lib.common.list.adapter.core.ViewHolder
import base.data.entity.LayoutTypeEntity

@ItemViewTypeName(viewDataEntityClazz = LayoutTypeEntity::class,
        viewDataEntityParamName = "layout_type", viewDataEntityParamValue = "3")
open class ActiveFeedItem(context: Context, dataEntity: OperateAcitiveFeedsEntity) : BaseFeedCard<OperateAcitiveFeedsEntity>(context, dataEntity) {

    override fun getLayoutId(): Int {
        return FeedsLayoutIds.operator_active_view_layout
    }

    override fun onItemClick() {
        if (!openIntentString()) {
            val jumpUrl = dataEntity.operateAcitiveInfo?.jumpUrl ?: ""
            if (jumpUrl.startsWith("http")) {
                val url = AppUtils.getString(FeedsStringIds.app_page_scheme) +
                        "://" + "web?url=" + Uri.encode(dataEntity.operateAcitiveInfo?.jumpUrl
                        ?: "") + "&actionBar=1"
                UriNavigator.open(context, url)
            } else {
                // Non-http values go to UriNavigator unchanged, including "" when jumpUrl is null.
                UriNavigator.open(context, jumpUrl)
            }
        }
        reportClick()
    }

    override fun bindViewHolder(holder: ViewHolder, position: Int) {
        loadImage(dataEntity.operateAcitiveInfo?.contentCover, holder.itemView.findViewById(FeedsViewIds.coverImage))
        holder.itemView.findViewById<TextView>(FeedsViewIds.title).text = dataEntity.operateAcitiveInfo?.title
                ?: ""
        // The label view is written only for a non-empty label, so a null or "" label leaves it
        // untouched.
        if (!TextUtils.isEmpty(dataEntity.operateAcitiveInfo?.label)) {
            holder.itemView.findViewById<TextView>(FeedsViewIds.operation_flag).text =
                    dataEntity.operateAcitiveInfo?.label
        }
    }

}
