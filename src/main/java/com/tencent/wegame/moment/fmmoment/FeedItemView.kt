package com.tencent.wegame.moment.fmmoment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.framework.moment.FeedBaseView
import com.tencent.wegame.moment.fmmoment.helper.openMomentDetail
import com.tencent.wegame.moment.fmmoment.helper.unwrapForward
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.sections.ContentArticleView
import com.tencent.wegame.moment.fmmoment.sections.ContentBaseView
import com.tencent.wegame.moment.fmmoment.sections.ContentImageView
import com.tencent.wegame.moment.fmmoment.sections.ContentUgcView
import com.tencent.wegame.moment.fmmoment.sections.ContentUndefineView
import com.tencent.wegame.moment.fmmoment.sections.ContentVideoView

/**
 * The general feed row (feed_view): the layout's sections (title, forward, like bar, comments) and,
 * below the forward section, the content section of the feed's type (a forward's: the forwarded
 * moment's), which FeedBaseView swaps when a recycled row gets another type. A click opens the
 * moment's detail (a click on a forward's content: the forwarded moment's) at the position its
 * inline video reached; the list hears each feed's first attach (FeedBindView).
 */
class FeedItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FeedBaseView<MomentContext, FeedBean>(context, attrs), View.OnClickListener {

    private var feed: FeedBean? = null

    init {
        setOnClickListener(this)
    }

    /** Title and forward come first. */
    override fun resolveIndex(feedType: Int): Int = 2

    override fun createSection(context: Context, feedType: Int, bean: FeedBean): ContentBaseView<*> {
        val view: ContentBaseView<*> = when (feedType) {
            FeedType.TEXT.code, FeedType.IMAGE.code, FeedType.IMAGE_GALLERY.code -> ContentImageView(context)
            FeedType.ARTICLE.code -> ContentArticleView(context)
            FeedType.VIDEO.code -> ContentVideoView(context)
            FeedType.UGC.code -> ContentUgcView(context)
            else -> ContentUndefineView(context)
        }
        view.id = MomentViewIds.section_content_view
        view.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { topToBottom = MomentViewIds.section_forward_view }
        view.setOnClickListener(this)
        return view
    }

    override fun bindFeed(bean: FeedBean, position: Int) {
        feed = bean
        // the list's auto-play finds the row's player under list_autoplay: only a video section of this bind sets it
        setTag(MomentViewIds.list_autoplay, null)
        super.bindFeed(bean, position)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val bean = feed ?: return
        if (bean.getExtra<Boolean>("attachWindow") != true) {
            bean.putExtra("attachWindow", true)
            theme?.host?.onEvent("FeedBindView", bean)
        }
    }

    override fun onClick(view: View) {
        val bean = feed ?: return
        val target: FeedBean? = if (view.id == MomentViewIds.section_content_view) unwrapForward(bean) else bean
        if (target == null || target.show_flag != 1) return
        openMomentDetail(context, target.iid, (contentView as? ContentBaseView<*>)?.playPosition ?: 0L)
        theme?.onItemClick()
    }
}
