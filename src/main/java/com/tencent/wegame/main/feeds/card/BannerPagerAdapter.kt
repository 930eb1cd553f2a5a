/*
 * Supplies pages for a looping banner pager, one full-width ImageView per banner. getRealCount
 * reports the number of banners, while instantiateItem takes the pager position modulo that count,
 * so positions past the end wrap back onto the list. Each page loads its banner image with a light
 * placeholder. When tapped, a page with a non-empty scheme records a trace event and then passes
 * the scheme to OpenSDK. The view itself is returned as the page key, so destroyItem removes it
 * directly and isViewFromObject compares by identity.
 */
package com.tencent.wegame.main.feeds.card

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.imageloader.glide.GlideColorTransformation as ImageTransform
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.resource.EmptyDrawableFactory
import com.tencent.privaza.main.moment_api.NewsConfigBanner
import com.tencent.wegame.main.moment_api.banner.LoopPagerAdapter
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.util.Properties

class BannerPagerAdapter(private val mBanners: List<NewsConfigBanner>, private val reportProtocol: ReportServiceProtocol?, private val gameId: Long) : LoopPagerAdapter() {

    override fun getRealCount(): Int {
        return mBanners.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Map the looping pager position onto a banner index
        val pos = position % (if (mBanners.isNotEmpty()) mBanners.size else 1)
        // Example: with 3 banners, pager position 7 gives pos 1, so the page shows the second
        // banner.
        val item = mBanners[pos]
        val imageView = ImageView(container.context)
        imageView.setOnClickListener {
            // A banner without a scheme still shows its image, but tapping it does nothing and no
            // event is traced.
            if (!TextUtils.isEmpty(item.scheme)) {
                reportProtocol?.traceEvent(container.context, "02005002", Properties().apply {
                    setProperty("gameId", gameId.toString())
                    // The reported position is the wrapped index pos, not the raw pager position,
                    // so it stays between 0 and size minus one.
                    setProperty("position", pos.toString())
                    setProperty("scheme", item.scheme)
                })
                OpenSDK.peekInstance().handle(imageView.context as Activity, item.scheme)
            }
        }
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        val context = container.context
        ImageLoader.getLoader(context).asDrawable(item.image)
                .placeholder(EmptyDrawableFactory.getLightEmptyDrawable(context))
                .error(EmptyDrawableFactory.getLightEmptyDrawable(context))
                .loadAll(ImageTransform(container.context))
                .into(imageView)
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // This identity check works because instantiateItem returns the ImageView itself as the
        // page object.
        return view === obj
    }

}
