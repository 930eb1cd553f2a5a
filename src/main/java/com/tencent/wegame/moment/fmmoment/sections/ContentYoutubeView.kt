/*
 * Renders a feed video post much like the plain video section, but uses a different player helper,
 * adds its own https fix-up for the cover URL, and handles taps in its own touch code instead of
 * relying only on the click listener. dispatchTouchEvent takes ACTION_DOWN inside the video area,
 * sets `pressed`, and posts pressTimeout on MainThreadHandler to clear the flag; an ACTION_UP
 * inside the area while the flag is still set opens the short-video page. bindMomentContext must
 * come before bindData so that the helper gets bound and tagged on the parent. mFeedBean is
 * lateinit, so showPrompt and the open report need bindData to have run. Binding sends no exposure
 * report; only opening the page reports.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.util.device.DensityUtils as DensityUtil
import com.tencent.wegame.framework.moment.textaction.TouchListeners
import com.tencent.wegame.framework.moment.value.ViewSize
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.GlobalMoment
import com.tencent.wegame.moment.fmmoment.MomentContext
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
import com.tencent.wegame.videoplayer.common.player.MainThreadHandler

@SuppressLint("ClickableViewAccessibility")
class ContentYoutubeView(context: Context, attrs: AttributeSet?) : ContentBaseView<FeedVideoBean>(context, attrs), View.OnClickListener, SectionItem {
    private lateinit var mFeedBean: FeedVideoBean
    private var playableBean: FeedVideoBean? = null
    private var forward: Boolean = false
    private var videoForm: VideoForm? = null
    private var playerHelper: ContentVideoView3? = null

    init {
        LayoutInflater.from(context).inflate(LayoutRes.content_video_view, this, true)
        findViewById<FrameLayout>(MomentViewIds.content_video_container).setOnClickListener(this)
        findViewById<TextView>(MomentViewIds.content_video_text).setOnTouchListener(TouchListeners.textTouchListener())
    }

    constructor(context: Context) : this(context, null)

    private fun ensureHttpScheme(url: String?): String? {
        if (TextUtils.isEmpty(url))
            return url

        if (url!!.startsWith("http://") || url!!.startsWith("https://"))
            return url

        return "https://${url}"
    }

    /**
     * Set by a DOWN inside the video and cleared by the timeout, by a press outside, or by an UP;
     * it is read only on ACTION_UP.
     */
    private var pressed = false

    // Clears the flag 300 ms after the latest press inside the video; each press takes back the earlier one's.
    private val pressTimeout = Runnable { pressed = false }

    // A tap on the video opens the short-video page only if it is released within 300 ms of the press.
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Returning true without calling super keeps this DOWN from the child views, so the
        // gesture's UP is handled in this method.
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            if (isTouchInVideo(event.rawX, event.rawY)) {
                pressed = true
                MainThreadHandler.get().removeCallbacks(pressTimeout)
                MainThreadHandler.get().postDelayed(pressTimeout, 300)
                return true
            } else {
                // A press outside the video clears any armed flag and goes to normal dispatch.
                pressed = false
            }
        } else if (event != null && event.action == MotionEvent.ACTION_UP) {
            // Releasing outside the video cancels the tap even if the press started inside.
            if (!isTouchInVideo(event.rawX, event.rawY)) {
                pressed = false
                return super.dispatchTouchEvent(event)
            }

            // If 300 ms have passed, the timeout has already cleared the flag, so a long press
            // falls through to super and opens nothing.
            if (pressed) {
                pressed = false

                // The UP is consumed even when no playable bean is bound.
                val bean = playableBean ?: return true
                val pos = playPosition

                doActionOpenShortVideoPage(context, pos, bean)
                return true
            }
        }
        return super.dispatchTouchEvent(event)
    }

    // Touches within the 50dp bottom-right corner of the video container do not count as video taps.
    private fun isTouchInVideo(x: Float, y: Float): Boolean {
        // Converted to pixels: at density 3, 50dp is 150px.
        val space = DensityUtil.dp2px(context, 50f)
        val rect = Rect(0, 0, 0, 0)
        // The visible rect of the container covers only its on-screen part, and it is compared
        // with the event's raw screen coordinates.
        findViewById<ConstraintLayout>(MomentViewIds.content_video_view).findViewById<View>(MomentViewIds.content_video_container).getGlobalVisibleRect(rect)

        // With right 1080, bottom 800 and 150px space, a touch at (1000, 700) is excluded, while
        // (500, 700) passes the strict bounds check below.
        if (rect.right - space < x && x < rect.right && rect.bottom - space < y && y < rect.bottom) {
            return false
        } else {
            return (rect.left < x && x < rect.right && rect.top < y && y < rect.bottom)
        }
    }

    /**
     * 0 until bindMomentContext has created the helper; the value becomes the page's start
     * position.
     */
    override val playPosition: Long
        get() = playerHelper?.currentPosition ?: 0L

    override fun onClick(v: View?) {
        // Ignored before bindData, or when unwrapping gave null.
        val bean = playableBean ?: return
        val pos = playPosition

        doActionOpenShortVideoPage(context, pos, bean)
    }

    private fun doActionOpenShortVideoPage(context: Context, initPos: Long, bean: FeedVideoBean) {
        MomentUtils.prepareShortVideoList()
        // The launch uses the inner bean's ids, while the report below uses mFeedBean's.
        ShortVideoListActivity.launcher.launch(context, bean.iid, bean.game_id, initPos)

        val moduleId = "02002031"
        ExposeReporter.reportEventDetail(moduleId, mFeedBean.game_id.toString(), mFeedBean.iid.toString(), MomentUtils.youtubeReportType().toString())
    }

    override fun bindMomentContext(momentContext: MomentContext) {
        super.bindMomentContext(momentContext)
        // A new helper is created on each call, over the inflated content_video_view layout.
        playerHelper = ContentVideoView3(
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

        // Requires an inner bean, show_flag exactly 1 and a video; otherwise the prompt branch
        // hides the player.
        if (playableBean != null && playableBean!!.show_flag == 1 && videoForm?.video != null) {
            showPrompt(true)
            val videoInfo = videoForm!!.video!!

            val size = resizeVideoView(videoInfo)

            findViewById<TextView>(MomentViewIds.content_video_title).setTextOrHide(videoForm?.video?.title)

            val text = spanner.buildFeedText(videoForm?.contentChar, playableBean!!, forward)
            setFaceTextDefault(context, findViewById<TextView>(MomentViewIds.content_video_text), text)

            // The cover URL goes through ensureHttpScheme and is requested at the size computed
            // above.
            findViewById<ImageView>(MomentViewIds.content_video_cover).loadImage(
                    ensureHttpScheme(videoForm!!.video!!.imgurl),
                    size.width, size.height
            )

            // The helper receives the outer bean; the list_autoplay tag on the parent exposes the
            // helper to code holding the parent.
            playerHelper?.bind(this.mFeedBean, videoForm?.video)
            (parent as? View)?.setTag(MomentViewIds.list_autoplay, playerHelper)
        } else {
            // The prompt is null when unwrapping gave no inner bean.
            showPrompt(false, playableBean?.prompt)
        }
    }

    /**
     * Resets leftover cover, title, duration, loading and mute state of a recycled view; `show`
     * toggles only the video layout, and the text stays visible.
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

        // Top feeds skip the placeholder; other feeds get the empty-section style together with
        // the prompt text.
        if (!mFeedBean.isTopFeed) {
            val text: CharSequence = MomentUtils.defaultSpanner().buildPlaceholder(GlobalMoment.feedEmpty, prompt)
            findViewById<TextView>(MomentViewIds.content_video_text).setSectionEmptyStyle(show, text)
        }
    }

    fun setDuration(duration: Int) {

    }

    /**
     * Full content width, height 0.5625 of it truncated: 1080 gives 607 (607.5 before toInt).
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
