/*
 * Builds a feed row whose content section is created per content type instead of being found in a
 * layout. createSection picks an image-style view for the text, image and gallery codes, an
 * article view for the article code, and a placeholder for anything else. resolveIndex maps the
 * same codes to 2, 3 and 0. bindFeed lets the base class bind first, then attaches this click
 * listener to contentView and stores the bean that onClick reads.
 */
package com.tencent.wegame.moment.fmmoment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wegame.framework.moment.FeedBaseView
import com.tencent.privaza.moment.DimenResIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.helper.openMomentDetail
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.sections.ContentBaseView
import com.tencent.wegame.moment.fmmoment.sections.ContentSingleArticleView
import com.tencent.wegame.moment.fmmoment.sections.ContentSingleImageView
import com.tencent.wegame.moment.fmmoment.sections.ContentUndefineView

class FeedSingleView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : FeedBaseView<MomentContext, FeedBean>(context, attrs), View.OnClickListener {

    private lateinit var mFeedBean: FeedBean

    /**
     * Keep these branches in step with createSection, which tests the same codes.
     */
    override fun resolveIndex(position: Int): Int = when {
        position == PushSettings.TEXT.code || position == PushSettings.IMAGE.code || position == PushSettings.IMAGE_GALLERY.code -> 2
        position == PushSettings.ARTICLE.code -> 3
        else -> 0
    }

    override fun onClick(v: View) {
        // Clicks that arrive before the first bindFeed are dropped rather than reading the
        // uninitialized bean.
        if (!this::mFeedBean.isInitialized) return

        val localFeedBean = when (v.id) {
            // Only a content-section click on a forwarded bean yields a feed to open; every other
            // case is null and returns below.
            MomentViewIds.section_content_view -> if (mFeedBean.isForward) mFeedBean else null
            else -> null
        }

        if (localFeedBean == null || localFeedBean.show_flag != 1) return

        // Reads the play position from the child at getContentIndex, and falls back to 0 when that
        // child is not a content section.
        val playPosition = (getChildAt(getContentIndex()) as? ContentBaseView<*>)?.playPosition ?: 0L

        openMomentDetail(context, localFeedBean.iid, playPosition)
        theme?.onItemClick()
    }

    override fun bindFeed(bean: FeedBean, position: Int) {
        // contentView is read after super.bindFeed, so the listener goes on whatever content
        // section the base bind leaves in place.
        super.bindFeed(bean, position)
        contentView?.setOnClickListener(this)
        this.mFeedBean = bean
    }

    override fun createSection(context: Context, position: Int, bean: FeedBean): ContentBaseView<*> {
        val view: ContentBaseView<*> = when {
            position == PushSettings.TEXT.code || position == PushSettings.IMAGE.code || position == PushSettings.IMAGE_GALLERY.code -> ContentSingleImageView(context)
            position == PushSettings.ARTICLE.code -> ContentSingleArticleView(context)
            else -> ContentUndefineView(context)
        }

        // The fixed id is what onClick matches to recognise a content click.
        view.id = MomentViewIds.section_content_view
        view.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    topMargin = context.resources.getDimensionPixelSize(DimenResIds.feed_mt)
                    topToBottom = MomentViewIds.section_forward_view
                    bottomToTop = MomentViewIds.section_vote_view
                }
        (if (position == PushSettings.ARTICLE.code) 0 else context.resources.getDimensionPixelSize(DimenResIds.feed_plr)).let { view.setPadding(it, view.paddingTop, it, view.paddingBottom) }

        return view
    }
}
