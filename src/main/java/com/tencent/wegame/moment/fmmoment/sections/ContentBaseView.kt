package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.util.AttributeSet
import com.tencent.wegame.framework.moment.section.SectionView
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder

/**
 * The content section of a feed row (text and images, article, video ...), the one section a row
 * swaps when the feed's type changes. It gets the list's MomentContext once (bindMomentContext,
 * where a section sets up what it needs from the list, e.g. its player) and reports how far its
 * inline video has played, 0 for sections without one.
 */
abstract class ContentBaseView<Bean : FeedBean> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : SectionView<MomentContext, Bean>(context, attrs) {

    open val playPosition: Long
        get() = 0L

    override fun setTheme(theme: MomentContext) {
        val first = this.theme == null
        super.setTheme(theme)
        if (first) {
            bindMomentContext(theme)
        }
    }

    open fun bindMomentContext(momentContext: MomentContext) {
    }

    /** The list's state, as the single-content sections call it. */
    val momentHost: MomentContext
        get() = momentContext

    /** The list's span builder, which builds this section's texts. */
    val spanner: FeedSpanBuilder
        get() = momentContext.spanBuilder
}
