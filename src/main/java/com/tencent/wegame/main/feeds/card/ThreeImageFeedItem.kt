/*
 * Binds a feed card with a title, an author line, a comment count and a row of three cover images,
 * and handles taps on it. bindViewHolder colours the card by a dark-mode extra, sizes all three
 * image views to one computed width and height, then fills each slot from contentCovers by index.
 * onClick has no built-in route: it relies on openIntentString() and shows a toast when that
 * returns false. The whole bind sits in a try block, so an exception is printed and the views not
 * yet reached keep whatever they showed before.
 */
package com.tencent.wegame.main.feeds.card

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.core.utils.NumberFormatter
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.items.ItemViewTypeName
import com.tencent.wegame.main.feeds.FeedsColorIds
import com.tencent.wegame.main.feeds.FeedsLayoutIds
import com.tencent.privaza.main.feeds.FeedsStringIds
import com.tencent.privaza.main.feeds.FeedsViewIds
import com.tencent.wegame.main.feeds.collect.TopicFeedsFragment
import com.tencent.wegame.main.feeds.entity.ThreeImageFeedsEntity
import com.google.gson.JsonObject
import lib.common.list.adapter.core.ViewHolder
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.textColorResource

/**
 * Layout_type "10" in the annotation's parameters ties this card to its JSON items.
 */
@ItemViewTypeName(viewDataEntityClazz = JsonObject::class, viewDataEntityParamName = "layout_type", viewDataEntityParamValue = "10")
class ThreeImageFeedItem(context:Context, dataEntity:ThreeImageFeedsEntity):BaseFeedCard<ThreeImageFeedsEntity>(context, dataEntity) {

    override fun getLayoutId() = FeedsLayoutIds.three_image_view_layout

    override fun onClick() {
        if (!openIntentString()) {
            // No page is built as a fallback here; the toast text comes from a string resource.
            ToastUtils.showToast(AppUtils.getString(FeedsStringIds.w_g_jump_page_handler))
        }
    }

   override fun bindViewHolder(holder: ViewHolder, position: Int) {
       try {
            val isDark = getExtra(TopicFeedsFragment.getBkgDarkKey()) as Boolean? ?: false
            holder.itemView.findViewById<View>(FeedsViewIds.container_view).backgroundColorResource = (if(isDark) {
                FeedsColorIds.C3_08alpha
            } else {
                FeedsColorIds.C3
            })

            val titleView = holder.itemView.findViewById<TextView>(FeedsViewIds.title)
            titleView.paint.style = Paint.Style.FILL_AND_STROKE//加粗
            titleView.text = dataEntity.feedNewsInfo?.title?:""
            titleView.textColorResource = (if(isDark) {
                FeedsColorIds.C3
            } else {
                FeedsColorIds.C7
            })

            val authorView = holder.itemView.findViewById<TextView>(FeedsViewIds.author)
            bindTitleAndAuthor(authorView, dataEntity.feedNewsInfo?.gameName?:"", dataEntity.feedNewsInfo?.author?:"")

            val commentCountView = holder.itemView.findViewById<TextView>(FeedsViewIds.commentCount)
            val count = dataEntity.totalCommentCount?:0
            commentCountView.visibility = if(count > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            commentCountView.text = NumberFormatter.format(count.toInt())

            // The screen is split into three equal slots after subtracting 64dp and 12dp. For
            // example, a 1080px screen where these come to 192px and 36px gives (1080 - 192 - 36)
            // / 3 = 284px per slot.
            val width = (ScreenUtils.getScreenWidth(context) -  ScreenUtils.dpToPx(context, 64f) - ScreenUtils.dpToPx(context, 12f)) / 3f
            // Keeps a 92:69, that is 4:3, ratio, so 284px wide gives 213px high.
            val height = width * 69f / 92f

            val imageView1 = holder.itemView.findViewById<ImageView>(FeedsViewIds.coverImage1)
            val imageView2 = holder.itemView.findViewById<ImageView>(FeedsViewIds.coverImage2)
            val imageView3 = holder.itemView.findViewById<ImageView>(FeedsViewIds.coverImage3)

            // Every slot is sized, including ones later made invisible, so the three always take
            // equal room.
            imageView1.setImageSize(width, height)
            imageView2.setImageSize(width, height)
            imageView3.setImageSize(width, height)

            // A null list counts as zero covers. Each slot loads the cover at its own index only
            // when the list is long enough; otherwise it turns INVISIBLE so its space stays. For
            // example, two covers fill slots one and two and leave the third blank.
            if ((dataEntity.feedNewsInfo?.contentCovers?.size ?: 0) > 0) {
                imageView1.visibility = View.VISIBLE
                loadImage(dataEntity?.feedNewsInfo?.contentCovers!!.get(0), imageView1)
            } else {
                imageView1.visibility = View.INVISIBLE
            }

            if ((dataEntity.feedNewsInfo?.contentCovers?.size ?: 0) > 1) {
                imageView2.visibility = View.VISIBLE
                loadImage(dataEntity?.feedNewsInfo?.contentCovers!!.get(1), imageView2)
            } else {
                imageView2.visibility = View.INVISIBLE
            }

            if ((dataEntity.feedNewsInfo?.contentCovers?.size ?: 0) > 2) {
                imageView3.visibility = View.VISIBLE
                loadImage(dataEntity?.feedNewsInfo?.contentCovers!!.get(2), imageView3)
            } else {
                imageView3.visibility = View.INVISIBLE
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Changes the view's existing layoutParams in place, truncating the float sizes to whole
     * pixels, so 284.7 becomes 284.
     */
    private fun ImageView.setImageSize(width:Float, height:Float) {
        layoutParams.width = width.toInt()
        layoutParams.height = height.toInt()
    }
}
