/*
 * Shows a feed ad as a list item that is as tall as a topic banner. On the first bind it sizes the
 * item and asks AdsServiceProtocol for a PlayerViewController at screen width by that height.
 * Later binds reuse that controller, moving its view into this holder's container if it sits
 * elsewhere, and then call hide on it.
 */
package com.tencent.wegame.gametopic.card

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import lib.common.list.adapter.core.ViewHolder
import lib.common.list.adapter.core.BaseRecyclerAdapter
import app.service.ServiceManager
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.gametopic.R
import com.tencent.wegame.gametopic.protocol.FeesAdsBanner
import com.tencent.wegame.service.business.AdsServiceProtocol
import com.tencent.wegame.service.business.PlayerViewController

class FeesAdsItem(context: Context, bean: FeesAdsBanner) : BaseRecyclerAdapter<FeesAdsBanner>(context, bean){
    override fun getLayoutId(): Int {
        return R.layout.layout_feed_ads
    }

    private var adView: PlayerViewController? = null
    /**
     * Zero means the height has not yet been worked out for this item.
     */
    private var adHeight = 0
    override fun bind(viewHolder: ViewHolder, position: Int) {
        if (adHeight == 0) {
            // Uses TopicBannerItem's formula, so the ad takes a banner's height.
            adHeight = TopicBannerItem.calculateHeight(context)
            viewHolder.itemView.getLayoutParams().height = adHeight
        }
        // The controller is made once per item and kept across binds.
        if (adView == null) {
            val adsServiceProtocol = ServiceManager.getService(AdsServiceProtocol::class.java)
            val bundle = Bundle()
            bundle.putString("adId", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
            bundle.putInt("width", ScreenUtils.getScreenWidth(context).toInt())
            bundle.putInt("height", adHeight)
            adView = adsServiceProtocol.createFeedAd(context, bundle)
        }
        adView?.let {
            // If the controller has no view yet, nothing is attached.
            val view = it.getView() ?: return
            val container = viewHolder.itemView.findViewById<FrameLayout>(R.id.container)

            // the ad view is reused, so detach it from its previous parent first
            if (view.parent != container) {
                if (view.parent != null && view.parent is ViewGroup) {
                    val parent: ViewGroup = view.parent as ViewGroup
                    parent.removeView(view)
                }
                container.addView(view)
            }

            adView?.hide()
        }
    }
}
