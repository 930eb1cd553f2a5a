/*
 * Binds one game tab as a grid button: its icon, its name, a click that opens the tab's scheme,
 * and a click report. The tab named as the community activity can also show a gift-count badge,
 * using the gift count and org id that GameButtonsSection stores in the adapter's context data.
 * Whether the badge shows depends on a day stamp in shared preferences: pressing the badged button
 * stores today's date, which keeps the badge hidden until the date changes.
 */
package com.tencent.wegame.moment.community

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder
import app.service.ServiceManager
import com.tencent.wegame.core.view.BadgeFactory
import com.tencent.wegame.core.view.BadgeView
import com.tencent.privaza.framework.common.device.SharedPrefsUtils
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.R
import com.tencent.privaza.moment.models.GameTab
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Properties
import com.tencent.privaza.moment.community.UrlOpener

class GameButtonItem(context: Context, bean: GameTab) : BaseRecyclerAdapter<GameTab>(context, bean) {
    /**
     * Tracks whether this item created a badge during binding, so the click handler knows to hide
     * that badge and record the press.
     */
    private var redPointShown = false
    private var badgeView: BadgeView? = null

    override fun getLayoutId(): Int {
        return LayoutRes.item_game_button
    }

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        ImageLoader.of(context)
                .asDrawable(bean.icon)
                .into(viewHolder.itemView.findViewById<ImageView>(MomentViewIds.button_icon))

        val btnName = viewHolder.itemView.findViewById<TextView>(MomentViewIds.button_name)
        btnName.setText(bean.name)

        val orgId = getContextData("orgId") as String? ?: ""
        // This needs a non-null Int in the context data; GameButtonsSection.showButtons stores it
        // before setting items, and stores 0 while the gift float is still showing.
        var giftNum = getContextData("giftNum") as Int
        if (giftNum > 0 &&
                TextUtils.equals(bean.name, AppUtils.getString(R.string.game_community_activity))) {
            // Dates are compared as yyyyMMdd text, so any press earlier on the same calendar day
            // keeps the badge hidden for this bind.
            val now = SimpleDateFormat("yyyyMMdd").format(Date(System.currentTimeMillis()))
            val lastPressed = SharedPrefsUtils.get(context, "HAS_PRESSED_REDPOINT", "pressRedPoint", "") as String
            if (!TextUtils.equals(now, lastPressed)) {
                redPointShown = true
                badgeView = BadgeFactory.create(context)
                badgeView?.bindTarget(viewHolder.itemView.findViewById<View>(MomentViewIds.button_badgeview))
                badgeView?.setBadgeNumber(giftNum, 99, "99+")
            }
        }

        viewHolder.itemView.setOnClickListener {
            UrlOpener.openUrl(context, bean.scheme, true)

            // remove the red point and remember that it was pressed today
            if (redPointShown) {
                redPointShown = false
                badgeView?.hide(0)
                badgeView = null

                // The date is written in the same format as the comparison above, so the badge
                // comes back only on a later day.
                val now = SimpleDateFormat("yyyyMMdd").format(Date(System.currentTimeMillis()))
                SharedPrefsUtils.put(context, "HAS_PRESSED_REDPOINT", "pressRedPoint", now)
            }

            val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
            reportService.traceEvent(context as Activity, "02006002", Properties().also {
                it.put("org_id", orgId)
                // Reports the adapter position captured when the item was bound.
                it.put("order", position)
                it.put("title", bean.name)
            })
        }
    }
}
