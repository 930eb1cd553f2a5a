/*
 * Short-video list item for a regular video post that binds its text and loads the cover into a
 * fixed 16:9 frame, whatever the source dimensions.
 */
package com.tencent.wegame.moment.fmmoment.shortvideo.item

import android.content.Context
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import lib.common.list.adapter.core.ViewHolder
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.helper.resizeImageUrl
import com.tencent.wegame.moment.fmmoment.models.FeedVideoBean
import com.tencent.wegame.moment.util.UrlUtils.addHttpScheme

class VideoCoverItem(context: Context, item: FeedVideoBean) : ShortVideoItem(context, item) {

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.bindViewHolder(viewHolder, position)

        val item = this.bean as FeedVideoBean

        bindContent(viewHolder, item.video?.contentChar)
        val coverImageView = viewHolder
            .findViewById<ImageView>(R.id.list_autoplay_videoview)
        // The ratio is written into the existing params object, so the frame takes the 16:9 shape
        // without calling setLayoutParams.
        val params = coverImageView.layoutParams as ConstraintLayout.LayoutParams
        params.dimensionRatio = "16:9"
        val imageLoader = ImageLoader.getLoader(context)
        // The scheme is added before resizing to 512, and the result is decoded at 320 by 180 dp,
        // which matches the 16:9 frame.
        val url = resizeImageUrl(
            addHttpScheme(item.video?.video?.imgurl),
            512
        )
        // The loader is built from the item's context rather than the view's, while the target is
        // the same video view found above.
        imageLoader
            .asDrawable(url)
            .override(ScreenUtils.dpToPx(context, 320.0f), ScreenUtils.dpToPx(context, 180.0f))
            .into(
                viewHolder.findViewById<ImageView>(R.id.list_autoplay_videoview)
            )
    }
}
