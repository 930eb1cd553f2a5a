/*
 * Shows one short-video feed item in the moment list. bindData unwraps a forward to the real feed,
 * then either shows a prompt placeholder or sizes the video box, fills in the duration, title,
 * text and cover, and passes the video to the player. The player is only created in
 * bindMomentContext, so that call must come before bindData; until then bindVideo is skipped and
 * playPosition is 0. A tap on the video container releases autoplay and opens the short-video list
 * at the current position. Both binding and tapping send an exposure report keyed by game and item
 * id.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tencent.privaza.framework.common.device.TimeFormatter
import com.tencent.wegame.framework.moment.textaction.TouchListeners
import com.tencent.wegame.framework.moment.value.ViewSize
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.GlobalMoment
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.fmmoment.helper.loadImage
import com.tencent.wegame.moment.fmmoment.helper.resizeImageUrl
import com.tencent.wegame.moment.fmmoment.helper.setFaceTextDefault
import com.tencent.wegame.moment.fmmoment.helper.setHighlightBackground
import com.tencent.wegame.moment.fmmoment.helper.setSectionEmptyStyle
import com.tencent.wegame.moment.fmmoment.helper.setTextOrHide
import com.tencent.wegame.moment.fmmoment.helper.unwrapForward
import com.tencent.wegame.moment.fmmoment.models.FeedUgcBean
import com.tencent.wegame.moment.fmmoment.models.Ugc
import com.tencent.wegame.moment.fmmoment.models.UgcForm
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.moment.fmmoment.shortvideo.ShortVideoListActivity
import com.tencent.wegame.player.PlayerType2 as PlayerType

internal class ContentUgcView : ContentBaseView<FeedUgcBean>, SectionItem, View.OnClickListener {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, playerType: PlayerType) : this(context)

    /**
     * Every other constructor ends here, so each instance inflates the video layout, routes
     * container clicks to onClick and gives the text view a touch listener.
     */
    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        val playerType = PlayerType.TXCLOUD
        LayoutInflater.from(context).inflate(LayoutRes.content_video_view, this, true)
        findViewById<FrameLayout>(MomentViewIds.content_video_container).setOnClickListener(this)
        findViewById<TextView>(MomentViewIds.content_video_text).setOnTouchListener(TouchListeners.create())
    }

    /**
     * Outer feed exactly as passed in, forward or not; the reports use its ids. It is lateinit, so
     * reading it before bindData throws.
     */
    private lateinit var mFeedBean: FeedUgcBean

    /**
     * Feed whose content is shown, after unwrapForward. While it is null, onClick does nothing and
     * bindData shows the prompt.
     */
    private var mFeedReal: FeedUgcBean? = null

    private var ugcForm: UgcForm? = null

    /**
     * Created in bindMomentContext and null until then.
     */
    private var player: VideoPlayer? = null

    private var forwarded = false

    /**
     * onClick passes this value to ShortVideoListActivity.launch.
     */
    override val playPosition: Long
        get() = player?.currentPosition() ?: 0L

    override fun onClick(v: View?) {
        // Nothing to open until bindData has set a real feed.
        val feedReal = mFeedReal ?: return
        // Read before releaseAutoPlay so the value is the position at the moment of the tap.
        val playerPosition = playPosition
        MomentUtils.releaseAutoPlay()
        // The list opens with the real feed's ids, while the report below uses the outer feed's
        // ids, so a forward reports its own iid.
        ShortVideoListActivity.launch(
                context, feedReal.iid, feedReal.game_id, playerPosition
        )
        ExposeReporter.reportEventDetail(
                "02002031",
                mFeedBean.game_id.toString(),
                mFeedBean.iid.toString(),
                MomentUtils.currentUserId().toString()
        )
    }

    override fun bindMomentContext(momentContext: MomentContext) {
        super.bindMomentContext(momentContext)
        val container = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(
                MomentViewIds.content_video_view
        )
        // Makes a new player on every call, attached to the video container; playPosition and
        // bindData use it later.
        player = VideoPlayer(context, container, momentContext)
    }

    override fun bindData(bean: FeedUgcBean) {
        mFeedBean = bean
        // Forwarded items get the highlight background and highlighted text.
        forwarded = bean.isForward
        this.mFeedReal = bean.unwrapForward()
        ugcForm = mFeedReal?.ugc
        val isHighlight = forwarded
        setHighlightBackground(isHighlight)
        val realFeed = mFeedReal
        val video = ugcForm?.video
        // The prompt path is taken when the unwrapped feed is missing, its show_flag is anything
        // but 1, or it has no video. The prompt text comes from the real feed and may be null.
        if (realFeed == null || realFeed.show_flag != 1 || video == null) {
            showPrompt(false, mFeedReal?.prompt)
            return
        }
        showPrompt(true)
        // Sizing runs first because the cover load below needs the returned size.
        val videoSize = resizeVideoView(video)
        findViewById<TextView>(MomentViewIds.content_video_duration).text = TimeFormatter.formatDuration(
                video.duration)
        val title = findViewById<TextView>(MomentViewIds.content_video_title)
        title.setTextOrHide(video.name)
        val textView = findViewById<TextView>(MomentViewIds.content_video_text)
        textView.text = ugcForm?.contentChar
        // The span built from contentChar replaces the plain text set just above.
        val spannable = spanner.buildFeedText(ugcForm?.contentChar, realFeed, isHighlight)
        setFaceTextDefault(context, findViewById<TextView>(MomentViewIds.content_video_text), spannable)
        // The cover URL is made absolute, then resized with 512, then loaded at the view size.
        val absUrl = addScheme(video.img_url)
        val resized = resizeImageUrl(absUrl, 512)
        val cover = findViewById<ImageView>(MomentViewIds.content_video_cover)
        cover.loadImage(resized, videoSize.width, videoSize.height)
        // Passes the outer feed together with the real feed's video.
        player?.bindVideo(mFeedBean, ugcForm?.video)
        // 标记自动播放item
        (parent as? View)?.setTag(MomentViewIds.list_autoplay, player)
        // Sent on every bind that reaches this point, so rebinding the same item reports again.
        ExposeReporter.reportEventDetail(
                "02002021",
                mFeedBean.game_id.toString(),
                mFeedBean.iid.toString(),
                MomentUtils.currentUserId().toString()
        )
    }

    /**
     * Landscape or square video gets the full screen width, portrait video gets half of it, and
     * the height follows the video's ratio. If either dimension is 0, 16:9 is assumed. On a 1080
     * screen, 1920x1080 gives 1080x607, 720x1280 gives 540x960, and 0x0 gives 1080x607. The result
     * is also written to the container's layout params.
     */
    private fun resizeVideoView(ugc: Ugc): ViewSize {
        var width: Float
        var height: Float
        val ratio: Float
        if (ugc.width != 0 && ugc.height != 0) {
            if (ugc.width >= ugc.height) {
                width = MomentUtils.screenWidth().toFloat()
                ratio = ugc.height * 1.0f / ugc.width
                height = width * ratio
            } else {
                width = MomentUtils.screenWidth().toFloat()
                width = (width / 2.0f).toInt().toFloat()
                ratio = ugc.height * 1.0f / ugc.width
                height = width * ratio
            }
        } else {
            width = MomentUtils.screenWidth().toFloat()
            ratio = 9.0f / 16.0f
            height = width * ratio
        }
        // Truncated, not rounded, so 607.5 becomes 607.
        width = width.toInt().toFloat()
        height = height.toInt().toFloat()
        val container = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(
                MomentViewIds.content_video_view
        )
        val params = container.layoutParams
        params.width = width.toInt()
        params.height = height.toInt()
        container.layoutParams = params
        return ViewSize(width.toInt(), height.toInt())
    }

    /**
     * visible controls only the video box. The text view is made visible either way, the loading
     * icon is always hidden, and the mute icon is hidden unless the muted id matches the real
     * feed's iid. When hidden, the cover and title are cleared so a reused view keeps no earlier
     * cover or title. Non-top feeds also get placeholder styling built from feedEmpty and the
     * prompt.
     */
    private fun showPrompt(visible: Boolean, prompt: String? = "") {
        val visibility = when (visible) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        findViewById<TextView>(MomentViewIds.content_video_text).visibility = View.VISIBLE
        val contentView = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(
                MomentViewIds.content_video_view
        )
        contentView.visibility = visibility
        findViewById<ImageView>(MomentViewIds.content_video_loading).visibility = View.GONE
        val mutedIds = MomentUtils.mutedIid()
        if (!mutedIds.equals(mFeedReal?.iid)) {
            findViewById<ImageView>(MomentViewIds.content_video_mute).visibility = View.GONE
        }
        if (!visible) {
            findViewById<ImageView>(MomentViewIds.content_video_cover).setImageResource(0)
            findViewById<TextView>(MomentViewIds.content_video_title).text = ""
        }
        if (!mFeedBean.isTopFeed) {
            val span = MomentUtils.spanBuilder().buildPlaceholder(
                    GlobalMoment.feedEmpty, prompt
            )
            findViewById<TextView>(MomentViewIds.content_video_text)
                    .setSectionEmptyStyle(visible, span)
        }
    }

    // 补全协议头，"//" 开头的地址补为 https
    private fun addScheme(url: String?): String? {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(url)) return url
        if (url!!.startsWith("//")) return "https:$url"
        if (url.startsWith("http://")) return url
        if (url.startsWith("https://")) return url
        return "https://" + url
    }


    companion object {

        // 无协议头时补上 https://
        fun toHttps(source: String?): String? {
            if (TextUtils.isEmpty(source)) return source
            if (source!!.startsWith("http://")) return source
            if (source.startsWith("https://")) return source
            return "https://$source"
        }
    }
}
