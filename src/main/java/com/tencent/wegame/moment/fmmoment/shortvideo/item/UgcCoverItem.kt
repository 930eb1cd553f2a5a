/*
 * Short-video list item for a user-posted video that binds the text and then sizes and loads the
 * cover by the video's orientation. Portrait sources get a square frame with a resized image, and
 * all other sources get a 16:9 frame with the image URL as given.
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
import com.tencent.wegame.moment.fmmoment.models.FeedUgcBean
import com.tencent.wegame.moment.util.UrlUtils.addHttpScheme

class UgcCoverItem(context: Context, item: FeedUgcBean) : ShortVideoItem(context, item) {

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.bindViewHolder(viewHolder, position)
        val item = this.bean as FeedUgcBean
        bindContent(viewHolder, item.ugc?.contentChar)
        val coverImageView = viewHolder.findViewById<ImageView>(R.id.list_autoplay_videoview)
        // Missing video data gives 0 for both sides, which falls to the 16:9 branch because the
        // height is not greater than the width.
        val coverHeight = item.ugc?.video?.height ?: 0
        val coverWidth = item.ugc?.video?.width ?: 0
        val params = coverImageView.layoutParams as ConstraintLayout.LayoutParams
        val imageLoader = ImageLoader.getLoader(coverImageView.context)
        // A height greater than the width means a portrait source, for example 720 wide by 1280
        // high gives a square 320 by 320 dp cover.
        if (coverHeight > coverWidth) {
            // The ratio is set on the existing layout params object, so the frame changes without
            // calling setLayoutParams.
            params.dimensionRatio = "1:1"
            val url =
                resizeImageUrl(addHttpScheme(item.ugc?.video?.img_url), 512)
            imageLoader.asDrawable(url)
                .override(
                    ScreenUtils.dpToPx(coverImageView.context, 320.0f),
                    ScreenUtils.dpToPx(coverImageView.context, 320.0f)
                )
                .into(viewHolder.findViewById<ImageView>(R.id.list_autoplay_videoview))
        } else {
            // Landscape and square sources, such as 1280 by 720 or 500 by 500, are shown at 16:9
            // and decoded at 320 by 180 dp.
            params.dimensionRatio = "16:9"
            val url =
                addHttpScheme(item.ugc?.video?.img_url)
            imageLoader.asDrawable(url)
                .override(
                    ScreenUtils.dpToPx(coverImageView.context, 320.0f),
                    ScreenUtils.dpToPx(coverImageView.context, 180.0f)
                )
                .into(viewHolder.findViewById<ImageView>(R.id.list_autoplay_videoview))
        }
    }
}
