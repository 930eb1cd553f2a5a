/*
 * Shows the banner carousel at the top of a news feed for a NewsConfigResponse. bindViewHolder
 * reads the "game_id" extra and gives the banner list, the report service and that id to a
 * BannerPagerAdapter. It then reports exposure for the first banner through reportBannerExposure.
 * When banners is null or empty, no adapter is set and the view's visibility stays as it was.
 */
package com.tencent.wegame.main.feeds.card

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.tencent.privaza.items.BaseItemView
import com.tencent.privaza.items.ItemViewTypeName
import com.tencent.wegame.main.feeds.FeedsLayoutIds
import com.tencent.privaza.main.feeds.FeedsViewIds
import com.tencent.privaza.main.moment_api.NewsConfigResponse
import com.tencent.wegame.main.moment_api.banner.Banner
import com.tencent.wegame.service.business.ReportServiceProtocol
import app.service.ServiceManager
import lib.common.list.adapter.core.ViewHolder
import java.util.Properties

@ItemViewTypeName(viewDataEntityClazz = NewsConfigResponse::class,
        viewDataEntityParamName = "", viewDataEntityParamValue = "")

/**
 * 新闻信息流的banner卡片
 */
class BannerFeedItem(context: Context, dataEntity: NewsConfigResponse) : BaseItemView<NewsConfigResponse>(context, dataEntity) {
    override fun getLayoutId(): Int {
        return FeedsLayoutIds.game_top_banner_view_layout
    }


    override fun bindViewHolder(holder: ViewHolder, position: Int) {
        // The same gameId goes to both the adapter and the exposure report, so both carry matching
        // ids.
        val gameId = getExtra<Long>("game_id")
        val banner = holder.itemView.findViewById<Banner>(FeedsViewIds.recommented_viewpage)

        if (dataEntity.banners != null && !dataEntity.banners!!.isEmpty()) {
            banner.visibility = View.VISIBLE
            banner.setAdapter(BannerPagerAdapter(dataEntity.banners!!,
                    ServiceManager.getService(ReportServiceProtocol::class.java),
                    gameId))
            // Exposure is reported here only for index 0, which reportBannerExposure sends as
            // position "1".
            reportBannerExposure(0, dataEntity.banners!![0].scheme, gameId)
        }
    }

    /**
     * 新闻广告的上报
     */
    private fun reportBannerExposure(position: Int, scheme: String?, gameId: Long) {
        // Nothing is reported when there is no context, when the scheme is null or empty, or when
        // no ReportServiceProtocol service is returned.
        if (context == null) {
            return
        }
        if (!TextUtils.isEmpty(scheme)) {
            val serv = ServiceManager.getService(ReportServiceProtocol::class.java)
            if (serv != null) {
                val properties = Properties()
                // Properties holds only strings, so gameId is turned into text. setProperty throws
                // on a null value, which the isEmpty check above rules out for scheme.
                properties.setProperty("gameId", "" + gameId)
                // Position is sent 1-based, so 0 becomes "1" and 2 becomes "3".
                properties.setProperty("position", "" + (position + 1))
                properties.setProperty("scheme", scheme)
                serv.traceEvent(context, "02005001", properties)
            }
        }

    }
}
