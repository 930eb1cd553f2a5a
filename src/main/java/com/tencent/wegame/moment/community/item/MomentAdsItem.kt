/*
 * Hosts a feed ad inside the item's container frame. The first bind creates a PlayerViewController
 * through AdsServiceProtocol, sized to the screen width and the moment banner height. It is stored
 * in adView so that later binds reuse it. Each bind moves the controller's view into the current
 * container if it sits elsewhere, then calls hide on the controller.
 */
package com.tencent.wegame.moment.community.item

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.privaza.moment.DimenResIds
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.privaza.moment.community.protocol.MomentAdsBean
import com.tencent.wegame.service.business.AdsServiceProtocol
import com.tencent.wegame.service.business.PlayerViewController
import app.service.ServiceManager
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

class MomentAdsItem(context: Context, bean: MomentAdsBean) : BaseRecyclerAdapter<MomentAdsBean>(context, bean) {
    override fun getLayoutId(): Int =
        LayoutRes.layout_moments_ads

    /**
     * This stays null until the first bind; nothing in this class resets it afterwards.
     */
    private var adView: PlayerViewController? = null

    override fun onBind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.run {
            val layout = findViewById<FrameLayout>(MomentViewIds.container)
            // The ad is created at most once per item instance; later binds only re-attach the
            // existing view.
            if (adView == null) {

                val screenWidth = ScreenUtils.getScreenWidth(this@MomentAdsItem.context).toInt()
                val bannerHeight = this@MomentAdsItem.context.resources.getDimension(DimenResIds.moment_banner_height).toInt()
                adView = ServiceManager.getService(AdsServiceProtocol::class.java).createFeedAd(
                        this@MomentAdsItem.context,
                        Bundle().apply {
                            putString("adId", "YOUR_AD_UNIT_ID")
                            putInt("width", screenWidth)
                            putInt("height", bannerHeight)
                        })
            }

            adView?.let {
                // getView must return a non-null view at this point.
                val view = it.getView()!!

                // Move the shared ad view into this item's container
                if (view.parent != layout) {
                    (view.parent as? ViewGroup?)?.run {
                        removeView(view)
                    }

                    layout.addView(view)
                }

                // hide is called on every bind, after the view has been attached.
                it.hide()
            }
        }
    }

}
