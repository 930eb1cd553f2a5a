/*
 * Renders one feed video post, which may be a forward, as a cover image, a title, the feed text
 * and an inline player, and opens the short-video page when the video area is clicked.
 * bindMomentContext builds the player helper over the video layout. bindData then unwraps the
 * forward and picks one of two paths: the full video path (size, cover, text, player binding,
 * autoplay tag, exposure report) or the prompt path that hides the player. bindMomentContext has
 * to run before bindData, or `playerHelper?.bind` does nothing and a null tag is stored. mFeedBean
 * is lateinit, so showPrompt and the click report fail if they run before bindData.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wegame.framework.moment.textaction.TouchListeners
import com.tencent.wegame.framework.moment.value.ViewSize
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.GlobalMoment
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.fmmoment.helper.ensureHttpPrefix
import com.tencent.wegame.moment.fmmoment.helper.loadImage
import com.tencent.wegame.moment.fmmoment.helper.setFaceTextDefault
import com.tencent.wegame.moment.fmmoment.helper.setHighlightBackground
import com.tencent.wegame.moment.fmmoment.helper.setSectionEmptyStyle
import com.tencent.wegame.moment.fmmoment.helper.setTextOrHide
import com.tencent.wegame.moment.fmmoment.helper.unwrapForward
import com.tencent.wegame.moment.fmmoment.models.FeedVideoBean
import com.tencent.wegame.moment.fmmoment.models.Video
import com.tencent.wegame.moment.fmmoment.models.VideoForm
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.moment.fmmoment.shortvideo.ShortVideoListActivity

class ContentVideoView(context: Context, attrs: AttributeSet?) : ContentBaseView<FeedVideoBean>(context, attrs), View.OnClickListener, SectionItem {
    /**
     * The bean exactly as passed to bindData, which may be the forward wrapper; the click report
     * reads its ids.
     */
    private lateinit var mFeedBean: FeedVideoBean
    /**
     * The unwrapped inner bean; while it is null, clicks do nothing and the prompt path is taken.
     */
    private var playableBean: FeedVideoBean? = null
    private var forward: Boolean = false
    private var videoForm: VideoForm? = null
    private var playerHelper: ContentVideoView2? = null

    /**
     * 0 until bindMomentContext has created the helper; the value is used as the start position of
     * the short-video page.
     */
    override val playPosition: Long
        get() = playerHelper?.currentPlayPosition ?: 0L

    init {
        LayoutInflater.from(context).inflate(LayoutRes.content_video_view, this, true)
        findViewById<FrameLayout>(MomentViewIds.content_video_container).setOnClickListener(this)
        findViewById<TextView>(MomentViewIds.content_video_text).setOnTouchListener(TouchListeners.textTouchListener())
    }

    constructor(context: Context) : this(context, null)

    override fun onClick(v: View?) {
        // A click before bindData, or when unwrapping gave null, is ignored.
        val bean = playableBean ?: return
        val pos = playPosition

        doActionOpenShortVideoPage(context, pos, bean)
    }

    private fun doActionOpenShortVideoPage(context: Context, initPos: Long, bean: FeedVideoBean) {
        MomentUtils.prepareShortVideoList()
        // The page is launched with the inner bean's ids, but the report below uses mFeedBean, so
        // for a forward the two id pairs can differ.
        ShortVideoListActivity.launcher.launch(context, bean.iid, bean.game_id, initPos)

        ExposeReporter.reportEventDetail("02002031", mFeedBean.game_id.toString(), mFeedBean.iid.toString(), MomentUtils.videoReportType().toString())
    }

    override fun bindMomentContext(momentContext: MomentContext) {
        super.bindMomentContext(momentContext)
        // A new helper is created on every call, attached to the inflated content_video_view
        // layout.
        playerHelper = ContentVideoView2(
                context,
                findViewById(MomentViewIds.content_video_view),
                momentContext
        )
    }

    override fun bindData(bean: FeedVideoBean) {
        this.mFeedBean = bean

        forward = bean.isForward
        playableBean = bean.unwrapForward()
        videoForm = playableBean?.video
        setHighlightBackground(forward)

        // All three must hold: an inner bean, show_flag exactly 1, and a video object; any other
        // show_flag value falls to the prompt branch.
        if (playableBean != null && playableBean!!.show_flag == 1 && videoForm?.video != null) {
            showPrompt(true)
            val videoInfo = videoForm!!.video!!

            // Sizing comes first because the cover load below requests this width and height.
            val size = resizeVideoView(videoInfo)

            findViewById<TextView>(MomentViewIds.content_video_title).setTextOrHide(videoForm?.video?.title)

            val text = spanner.buildFeedText(videoForm?.contentChar, playableBean!!, forward)
            setFaceTextDefault(context, findViewById<TextView>(MomentViewIds.content_video_text), text)

            findViewById<ImageView>(MomentViewIds.content_video_cover).loadImage(
                    ensureHttpPrefix(videoForm!!.video!!.imgurl),
                    size.width, size.height
            )

            // The helper receives the outer bean; tagging the parent with list_autoplay lets code
            // holding the parent find the helper.
            playerHelper?.bind(this.mFeedBean, videoForm?.video)
            (parent as? View)?.setTag(MomentViewIds.list_autoplay, playerHelper)

            // Sent on every bind that takes the video branch, so a recycled or rebound view
            // reports again.
            ExposeReporter.reportEventDetail("02002021", bean.game_id.toString(), bean.iid.toString(), MomentUtils.videoReportType().toString())
        } else {
            // The prompt comes from the inner bean and is null when unwrapping failed.
            showPrompt(false, playableBean?.prompt)
        }
    }

    /**
     * Runs on every bind, clearing cover, title, duration, loading and mute state left over from
     * the previous bean; `show` only toggles the video layout, and the text always stays visible.
     */
    private fun showPrompt(show: Boolean, prompt: String? = "") {
        val visibility = if (show) View.VISIBLE else View.GONE

        findViewById<TextView>(MomentViewIds.content_video_text).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(MomentViewIds.content_video_view).visibility = visibility
        findViewById<ImageView>(MomentViewIds.content_video_cover).setImageResource(0)
        findViewById<TextView>(MomentViewIds.content_video_title).text = ""

        findViewById<ImageView>(MomentViewIds.content_video_loading).visibility = View.GONE
        findViewById<TextView>(MomentViewIds.content_video_duration).text = ""
        findViewById<ImageView>(MomentViewIds.content_video_mute).visibility = View.GONE

        if (!show) {
            findViewById<ImageView>(MomentViewIds.content_video_cover).setImageResource(0)
            findViewById<TextView>(MomentViewIds.content_video_title).text = ""
        }

        // Top feeds keep their text unstyled; other feeds get the empty-section style with a
        // placeholder built from the prompt.
        if (!mFeedBean.isTopFeed) {
            val text: CharSequence = MomentUtils.defaultSpanner().buildPlaceholder(GlobalMoment.feedEmpty, prompt)
            findViewById<TextView>(MomentViewIds.content_video_text).setSectionEmptyStyle(show, text)
        }
    }

    /**
     * Width is the content width and height is 0.5625 of it, truncated by toInt: 1000 gives 562.
     * The layout params are set back on the view so the new size is applied.
     */
    private fun resizeVideoView(videoInfo: Video): ViewSize {
        val maxSize = MomentUtils.contentWidth()
        val adjustWidth = maxSize
        val adjustHeight = (maxSize * 0.5625f).toInt()

        findViewById<ConstraintLayout>(MomentViewIds.content_video_view).layoutParams.let {
            it.width = adjustWidth
            it.height = adjustHeight
            findViewById<ConstraintLayout>(MomentViewIds.content_video_view).layoutParams = it
        }
        return ViewSize(adjustWidth, adjustHeight)
    }
}
