/*
 * Binds one feed bean to the title, forward, content, comment and attach sections found in the
 * inflated layout, and sends clicks to the detail screen. attachTheme has to run before bindFeed,
 * because the section fields stay null until it looks them up and every bind call skips null
 * sections. bindFeed stores the bean that onAttachedToWindow and onClick read later, so both
 * expect a bind to have happened first. The end timestamp of bindFeed is the base for the
 * bind-to-attach delay, which goes to PerfMonitor and, when enabled, to the theme's recorder.
 */
package com.tencent.wegame.moment.fmmoment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.wegame.framework.moment.FeedBaseView
import com.tencent.wegame.framework.moment.ViewRecord
import com.tencent.wegame.framework.moment.model.FeedUpdate
import com.tencent.wegame.framework.moment.metrics.PerfMonitor
import com.tencent.wegame.framework.moment.section.Refreshable
import com.tencent.wegame.framework.moment.section.SectionView
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.helper.openMomentDetail
import com.tencent.wegame.moment.fmmoment.helper.unwrapForward
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.moment.fmmoment.sections.AttachSimpleView
import com.tencent.wegame.moment.fmmoment.sections.CommentSimpleView
import com.tencent.wegame.moment.fmmoment.sections.ContentBaseView
import com.tencent.wegame.moment.fmmoment.sections.ContentUndefineView
import com.tencent.wegame.moment.fmmoment.sections.ForwardSimpleView
import com.tencent.wegame.moment.fmmoment.sections.TitleSimpleView
import java.util.Properties

class FeedItemViewOld @JvmOverloads constructor(context: Context, attrs: AttributeSet) : FeedBaseView<MomentContext, FeedBean>(context, attrs), View.OnClickListener, Refreshable {

    /**
     * Assigned only in bindFeed; being lateinit, any read before the first bind throws instead of
     * yielding null.
     */
    private lateinit var mFeedBean: FeedBean
    protected var mTitleView: TitleSimpleView? = null
    protected var mForwardView: ForwardSimpleView? = null
    protected var mContentView: ContentBaseView<FeedBean>? = null
    protected var mCommentView: CommentSimpleView? = null
    protected var mAttachView: AttachSimpleView? = null

    /**
     * Both must be set, a non-null record and a true flag, for onAttachedToWindow to pass the
     * attach delay to the theme's recorder.
     */
    private var viewRecord: ViewRecord? = null
    private var needReport: Boolean = false

    /**
     * Every position maps to index 0, and the content section is never created here because
     * attachTheme looks it up in the layout.
     */
    override fun resolveIndex(position: Int): Int = 0

    override fun createSection(context: Context, position: Int, bean: FeedBean): SectionView<*, *> = ContentUndefineView(context)

    override fun attachTheme(momentContext: MomentContext) {
        // The lookup runs once: after the theme and title view are set, later calls ignore the new
        // momentContext. If the layout has no title view, mTitleView stays null and the lookup
        // repeats on every call.
        if (this.theme == null || mTitleView == null) {
            this.theme = momentContext
            // A layout without one of these ids leaves that field null, and every later use goes
            // through ?., so missing sections are skipped.
            mTitleView = findViewById(MomentViewIds.section_title_view)
            mForwardView = findViewById(MomentViewIds.section_forward_view)
            mContentView = findViewById(MomentViewIds.section_content_view)
            mCommentView = findViewById(MomentViewIds.section_comment_view)
            mAttachView = findViewById(MomentViewIds.section_attach_view)

            mTitleView?.setTheme(momentContext)
            mForwardView?.setTheme(momentContext)
            mContentView?.setTheme(momentContext)
            mCommentView?.setTheme(momentContext)
            mAttachView?.setTheme(momentContext)

            // The root and the content section share one listener; onClick tells them apart by
            // view id to decide whether to unwrap a forwarded feed.
            setOnClickListener(this)
            mContentView?.setOnClickListener(this)
        }
    }

    /**
     * Shared scratch timers: measure, layout and bind all overwrite them, so costNanos holds only
     * the most recent phase's duration.
     */
    private var startNanos: Long = 0
    private var costNanos: Long = 0

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        startNanos = System.nanoTime()
        super.onLayout(changed, left, top, right, bottom)
        costNanos = System.nanoTime() - startNanos
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        startNanos = System.nanoTime()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        costNanos = System.nanoTime() - startNanos
    }

    /**
     * End of the last bindFeed. It stays 0 until the first bind, and then the attach gap equals
     * the raw nanoTime value.
     */
    private var bindNanos: Long = 0

    override fun bindFeed(bean: FeedBean, position: Int) {
        startNanos = System.nanoTime()
        this.mFeedBean = bean
        mTitleView?.bindData(this.mFeedBean)
        mForwardView?.bindData(this.mFeedBean)
        mContentView?.bindData(this.mFeedBean)
        mCommentView?.bindData(this.mFeedBean)
        mAttachView?.bindData(this.mFeedBean)
        // One timestamp serves both this bind's cost and the later attach gap. Example: a start of
        // 1000 and an end of 4000 record 3000 ns.
        bindNanos = System.nanoTime()
        costNanos = bindNanos - startNanos
        PerfMonitor.record(PerfMonitor.feedUpdateView, costNanos)
    }

    override fun updatePartial(bean: FeedBean, payload: FeedUpdate) {
        // A comment-like event refreshes only the comment section. Every other event name goes to
        // the attach and content sections, and this path never touches title or forward.
        when (payload.eventName) {
            "MomentCommentLikeEventEx" -> {
                mCommentView?.bindDataWithExtra(bean, payload)
            }
            else -> {
                mAttachView?.bindDataWithExtra(bean, payload)
                mContentView?.bindDataWithExtra(bean, payload)
            }
        }
    }

    override fun onAttachedToWindow() {
        // Measured before super.onAttachedToWindow, so the base class's attach work is not counted
        // in the gap.
        costNanos = System.nanoTime() - bindNanos

        viewRecord?.let {
            if (needReport) {
                theme?.recorder?.record(it.position, it.type, costNanos)
            }
        }
        PerfMonitor.record(PerfMonitor.feedAttachDiff, costNanos)

        super.onAttachedToWindow()

        // Exposure is reported only the first time a feed is attached
        if (mFeedBean.getExtra("attachWindow") as Boolean? != true) {
            // The flag lives in the bean's extras, not in the view, so a recycled view that shows
            // an already exposed bean does not report it again. A missing extra casts to null and
            // counts as not yet attached.
            mFeedBean.putExtra("attachWindow", true)
            // If theme is null, Kotlin's nullable toString passes the string "null" as the scene.
            ExposeReporter.reportEventDetail("02002005", mFeedBean.game_id.toString(), mFeedBean.iid, theme?.getReportScene().toString(), Properties().apply {
                setProperty("type", mFeedBean.type.toString())
            })
            theme?.host?.onEvent("FeedBindView", mFeedBean)
        }

    }

    override fun onClick(view: View?) {
        // A click on the content section opens the feed that unwrapForward gives for this bean; a
        // click anywhere else opens the bean itself.
        val feedBean = when (view?.id) {
            MomentViewIds.section_content_view -> {
                unwrapForward(mFeedBean) as FeedBean?
            }
            else ->
                mFeedBean
        }

        // Nothing opens unless the chosen bean is non-null and its show_flag is exactly 1.
        if (feedBean == null || feedBean.show_flag != 1) return

        // Without a content section, 0 is passed as the play position.
        val playPosition = mContentView?.playPosition ?: 0L

        openMomentDetail(context, feedBean.iid, playPosition)
        theme?.onItemClick()
    }

    /**
     * Required by Refreshable; this view does nothing on refresh.
     */
    override fun refresh() {
    }

}
