/*
 * Shows an article post, or the article inside a forwarded post, with body text, title and cover
 * image. bindData unwraps a forward, highlights the background for forwards, and then either fills
 * the three views or falls back to an empty-state placeholder through updateTextVisibility. All
 * child lookups go through findCachedView, which caches views by id.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.framework.moment.textaction.TouchListeners
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.GlobalMoment
import com.tencent.wegame.moment.fmmoment.helper.loadImage
import com.tencent.wegame.moment.fmmoment.helper.setFaceTextDefault
import com.tencent.wegame.moment.fmmoment.helper.setHighlightBackground
import com.tencent.wegame.moment.fmmoment.helper.setSectionEmptyStyle
import com.tencent.wegame.moment.fmmoment.helper.setTextOrHide
import com.tencent.wegame.moment.fmmoment.helper.unwrapForward
import com.tencent.wegame.moment.fmmoment.models.ArticleForm
import com.tencent.wegame.moment.fmmoment.models.FeedArticleBean

class ContentArticleView : ContentBaseView<FeedArticleBean>, SectionItem {
    /**
     * Must be assigned by bindData before updateTextVisibility runs, since that method reads
     * isTopFeed from it.
     */
    lateinit var mFeedBean: FeedArticleBean
    var mFeedReal: FeedArticleBean? = null
    var mIsForward: Boolean = false
    var mArticleForm: ArticleForm? = null

    private var viewCache: HashMap<Int, View?>? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutRes.content_article_view, this, true)
        findCachedView<TextView>(MomentViewIds.content_article_text)
            .setOnTouchListener(TouchListeners.create())
    }

    override fun bindData(item: FeedArticleBean) {
        this.mFeedBean = item
        this.mIsForward = mFeedBean.isForward
        // The unwrapped bean may be null; a non-null result that is not a FeedArticleBean would
        // fail this cast.
        this.mFeedReal = mFeedBean.unwrapForward() as FeedArticleBean?
        this.mArticleForm = mFeedReal?.article

        this.setHighlightBackground(mIsForward)

        // Falls back to the placeholder when there is no real feed, its show_flag is not 1, or it
        // has no article; the feed's prompt becomes the empty-state text.
        if (mFeedReal == null || mFeedReal!!.show_flag != 1 || mArticleForm == null) {
            updateTextVisibility(false, mFeedReal?.prompt)
            return
        }

        this.updateTextVisibility(true)

        // The forward flag goes to the spanner along with the article content and the unwrapped
        // feed.
        val replyBuilder = spanner.buildFeedText(mArticleForm?.contentChar, mFeedReal!!, mIsForward)
        setFaceTextDefault(
            context,
            findCachedView<TextView>(MomentViewIds.content_article_text),
            replyBuilder
        )

        findCachedView<TextView>(MomentViewIds.content_article_title).setTextOrHide(
            mArticleForm?.title
        )

        findCachedView<ImageView>(MomentViewIds.content_article_cover).loadImage(
            mArticleForm?.cover
        )
    }

    /**
     * Keeps the text view visible in both cases, so it can hold either content or the placeholder;
     * cover and title follow visible.
     */
    private fun updateTextVisibility(visible: Boolean, emptyText: String? = "") {
        val coverVisibility = if (visible) View.VISIBLE else View.GONE
        findCachedView<TextView>(MomentViewIds.content_article_text).visibility = View.VISIBLE
        findCachedView<ImageView>(MomentViewIds.content_article_cover).visibility =
            coverVisibility
        findCachedView<TextView>(MomentViewIds.content_article_title).visibility = coverVisibility

        // Clears the cover image left by an earlier bind before a new one is loaded.
        findCachedView<ImageView>(MomentViewIds.content_article_cover).setImageResource(0)
        // Top feeds skip the empty-state styling, so their text view is left as it was.
        if (!mFeedBean.isTopFeed) {
            val empty = MomentUtils.spanBuilder().buildPlaceholder(
                GlobalMoment.feedEmpty, emptyText
            )
            findCachedView<TextView>(MomentViewIds.content_article_text).setSectionEmptyStyle(
                visible, empty
            )
        }
    }

    /**
     * Same caching as in CommentSimpleView: the lookup runs once, a null result is retried, and
     * the cast to T is unchecked.
     */
    fun <T: View> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }

        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<T>(id)
            viewCache!![id] = view
        }
        return view as T
    }
}
