/*
 * Shows the detail page of one moment, identified by the iid in the launching URI. After reading
 * the intent, it fetches the feed record over the network, turns it into a FeedBean, and attaches
 * a content controller chosen by the feed type, together with a comment input bar and a comment
 * list. Article feeds need a second request for the article body before their content is shown.
 * Scrolling fades the top bar between a plain title and an author header with a follow button.
 * Event-bus topics keep the follow state in sync and close older pages for the same iid.
 */
package com.tencent.wegame.moment.fmmoment

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.common.share.ShareType
import com.tencent.wegame.core.appbase.PresenterActivity
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.core.report.ReportUtils
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.wegame.core.view.WGRefreshWidget
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.wegame.main.commont_api.CommentController
import com.tencent.wegame.main.commont_api.CommentPanel
import com.tencent.wegame.main.commont_api.CommentServiceProtocol
import com.tencent.wegame.main.commont_api.PopupStyle
import com.tencent.wegame.main.commont_api.VoidCallback
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.helper.FeedMenuHelper
import com.tencent.privaza.moment.fmmoment.helper.FollowButtonHelper
import com.tencent.wegame.moment.fmmoment.helper.ShareListener
import com.tencent.wegame.moment.fmmoment.helper.getBadgeIconRes
import com.tencent.wegame.moment.fmmoment.helper.setImageResOrHide
import com.tencent.wegame.moment.fmmoment.models.ArticleForm
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.OwnerInfo
import com.tencent.wegame.moment.fmmoment.proto.ArticleDetailProtocol
import com.tencent.wegame.moment.fmmoment.proto.ArticleInfoParam
import com.tencent.privaza.moment.models.FeedData
import com.tencent.wegame.moment.fmmoment.proto.FeedDetailProtocol
import com.tencent.wegame.moment.fmmoment.proto.FeedInfoParam
import com.tencent.wegame.moment.fmmoment.proto.ResponseArticleInfo
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import com.tencent.privaza.moment.models.MomentType
import com.tencent.wegame.moment.util.JsonUtils
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.privaza.pagereport.ReportMode
import com.tencent.wegame.service.business.EventCallback
import com.tencent.wegame.service.business.FeedSourceConfig.FeedSourceType
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol

import app.cache.RetrofitCacheHttp
import app.cache.ResultListener
import app.cache.mode.CacheMode
import app.log2.Logger
import com.tencent.wegame.drawable2.player.NetworkUtils
import app.viewcontroller.ViewController
import app.flow.node.FalseDefaultStateNode
import app.service.ServiceManager
import retrofit2.Call

import java.lang.ref.WeakReference
import java.util.Properties

/**
 * Call order matters here. The comment services are fetched during construction. initDelegate then
 * reads the intent, builds the views, styles the top bar and starts loading. bindFeed runs only
 * once the feed request succeeds.
 */
class MomentDetailActivity : PresenterActivity(), View.OnClickListener {

    /**
     * Item id from the intent's "iid" query parameter. It is an empty string when absent, which
     * makes loadData stop with the notice layout.
     */
    private lateinit var iid: String
    /**
     * Current user's id from the session service, or an empty string when there is no session
     * service or no id.
     */
    private lateinit var uid: String


    /**
     * Last clamped scroll offset, kept between 0 and collapseHeight by updateTopBarAlpha.
     */
    private var scrollProgress: Float = 0.toFloat()
    /**
     * Start position from the "position" query parameter, passed to video and forward content. It
     * stays 0 when missing or unparseable.
     */
    private var listPosition: Long = 0
    /**
     * True only for article feeds. applyHeaderAlpha then fades the top bar backgrounds instead of
     * the plain title.
     */
    private var isArticleMode: Boolean = false
    /**
     * Scroll distance in pixels over which the header fades. It is set by applyTopBarStyle and is
     * 0 before that runs.
     */
    private var collapseHeight: Float = 0f
    /**
     * Feed built from the last successful response. The more menu does nothing while it is null.
     */
    private var feed: FeedBean? = null
    /**
     * Author uid of the loaded feed, or "0" when the feed has no owner info. It is compared with
     * uid to hide the follow button on the viewer's own feeds.
     */
    private var ownerUid: String? = null
    private var loadingView: PageHelper? = null
    private var sessionService: SessionServiceProtocol? = null
    private var contentController: ViewController? = null
    /**
     * State node whose applyState forwards its current value to updateRefreshState. It is created
     * in initViews and must exist before the feed request succeeds, because onSuccess calls reset
     * on it.
     */
    lateinit var mLoadMoreSponsor: FalseDefaultStateNode
    /**
     * Kept so onDestroy can cancel the feed request.
     */
    private var feedCall: Call<FeedData>? = null

    /**
     * Set on the first successful bind. Once it is true, later failures no longer replace the page
     * with the error view.
     */
    private var feedLoaded: Boolean = false

    /**
     * From the "jumptolist" parameter: true when missing or "1", false for any other value. It is
     * used as the video auto-play flag.
     */
    private var jumpToList = true

    /**
     * Comment list panel, obtained from the comment service when the activity is constructed.
     */
    private val commentHelper: CommentPanel
    /**
     * Comment input bar from the same service. Its attached callback scrolls the page to the
     * comment list.
     */
    private val commentInput: CommentController

    /**
     * Fixed page identifiers handed to the reporting base class.
     */
    override fun getReportMode(): ReportMode =
        ReportMode.EI_WITH_DURATION

    override fun getPageTag(): String =
        "02004001"

    override fun getPageName(): String =
        "moment_detail"

    /**
     * Finishes first, then asks the video player service, if present, to resume.
     */
    override fun finish() {
        super.finish()
        val protocol = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
        protocol?.resume()
    }

    /**
     * Runs during construction, before any layout exists. The callback only calls findViewById
     * later, when the input fires it, by which time setContentView has run.
     */
    init {
        commentHelper =
            ServiceManager.getService(CommentServiceProtocol::class.java).getCommentPanel()
        commentInput =
            ServiceManager.getService(CommentServiceProtocol::class.java)
                .getCommentController()
        this.commentInput.attachListener(object : VoidCallback {
            // Issues a zero-velocity fling, then smooth-scrolls to the top offset of the container
            // that holds the comment list's recycler view.
            override fun run() {
                // move the scroll view to the comment list
                (findViewById<View>(R.id.scrollViewId) as NestedScrollView).fling(0)
                (findViewById<View>(R.id.scrollViewId) as NestedScrollView).smoothScrollTo(
                    0,
                    (commentHelper.presenter.recyclerView.parent as ViewGroup).top
                )
            }
        })
    }

    override fun initDelegate() {
        super.initDelegate()
        // Fetched before parseIntent, which copies the user id from it into uid.
        this.sessionService =
            ServiceManager.getService(SessionServiceProtocol::class.java)
        StatusBarUtils.setTransparentStatusBar(this.activity)
        StatusBarUtils.setStatusBarDarkMode(this.activity, false)


        setContentView(R.layout.activity_moment_detail)

        // parseIntent must run before loadData, which needs iid and uid. initViews must create
        // mLoadMoreSponsor and the scroll listener before any response arrives. applyTopBarStyle
        // sets collapseHeight and hides the author header until a feed decides the final style.
        this.parseIntent()
        this.initViews()
        this.applyTopBarStyle()
        (contentView.findViewById<View>(R.id.loading_moment_detail_footer) as LinearLayout).findViewById<WGRefreshWidget>(R.id.refreshWidget)
            .showLoading()
        this.loadData()

        // Registration comes before the post, so this page also receives its own announcement.
        // onUniqueEvent ignores it by comparing hash codes, while every other open detail page
        // with the same iid finishes.
        EventBus.getInstance().register(this)
        EventBus.getInstance().post(topic, hashMapOf("hashCode" to hashCode(), "iid" to iid))
    }

    /**
     * Reads the launch URI's query parameters. For jumptolist, absent gives true, "1" gives true
     * and "0" gives false. For position, "1500" gives 1500, while "abc" gives 0 because the parse
     * exception is swallowed.
     */
    private fun parseIntent() {
        this.iid = this.intent.data.getQueryParameter("iid") ?: ""
        val jumpflag =
            this.intent.data.getQueryParameter("jumptolist") ?: ""
        this.jumpToList = if (jumpflag.length == 0) true else jumpflag == "1"

        val position =
            this.intent.data.getQueryParameter("position") ?: ""
        var position_lng: Long = 0
        try {
            if (position.length > 0) {
                position_lng = java.lang.Long.parseLong(position)
            }
        } catch (e: Exception) {
        }

        this.listPosition = position_lng

        this.uid = this.sessionService?.userId ?: ""

        logger.info("position $position")
    }

    /**
     * Wires the static views once from initDelegate: back button, top bar, more menu, load-more
     * layout and scroll listener.
     */
    private fun initViews() {
        loadingView = PageHelper(findViewById<View>(R.id.empty_container_view))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        // An empty listener still makes the top bar clickable, so taps on it are consumed by the
        // bar rather than passed to views below.
        findViewById<RelativeLayout>(R.id.rl_top_view).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {

            }
        })

        // The more menu checks the network first and then needs a loaded feed. If either check
        // fails, it returns without showing the menu.
        findViewById<ImageView>(R.id.iv_more).setOnClickListener { v ->
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showPersistentToast(AppUtils.getString(R.string.no_network))
                return@setOnClickListener
            }

            if (this@MomentDetailActivity.feed == null) return@setOnClickListener

            val d_ = FeedMenuHelper()
            d_.showMenu(WeakReference<Context>(context), this@MomentDetailActivity.feed!!, false, object : ShareListener {

                // Both BUSS_DEFINE_3 and BUSS_DEFINE_4 results post MomentFeedDelete with this iid
                // and close the page, but only when the action succeeded. Other share types are
                // ignored.
                override fun onShare(shareType: ShareType, success: Boolean, silent: Boolean) {
                    when (shareType) {
                        ShareType.BUSS_DEFINE_3 // feed删除
                        -> {
                            if (success) {
                                EventBus.getInstance().post("MomentFeedDelete", mapOf("iid" to iid))
                                this@MomentDetailActivity.finish()
                            }
                        }
                        ShareType.BUSS_DEFINE_4
                        -> if (success) {
                            EventBus.getInstance().post("MomentFeedDelete", mapOf("iid" to iid))
                            this@MomentDetailActivity.finish()
                        }
                        else -> {
                        }
                    }
                }
            })
        }

        // Pull-to-refresh is off and only load-more is enabled. The load-more callback just resets
        // mLoadMoreSponsor.
        val refreshLayout = this.findViewById<WGRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setRefreshEnabled(false)
        refreshLayout.setLoadEnabled(true)
        this.findViewById<WGRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {

            }

            override fun onLoadMore() {
                mLoadMoreSponsor.reset()
            }
        })

        // Created after the refresh listener is set. This works because onLoadMore only runs after
        // user interaction.
        mLoadMoreSponsor = object : FalseDefaultStateNode(hostedViewController) {
            override fun applyState(previous: Boolean, current: Boolean) {
                this@MomentDetailActivity.updateRefreshState(current)
            }
        }

        // Every scroll change passes the new vertical offset to updateTopBarAlpha.
        findViewById<NestedScrollView>(R.id.scrollViewId).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                this@MomentDetailActivity.updateTopBarAlpha(
                    scrollY
                )
            })
    }

    /**
     * Fetches the feed with network-only caching. Without an iid or a user id, it shows the notice
     * layout and stops the footer spinner without sending any request.
     */
    private fun loadData() {
        if (TextUtils.isEmpty(iid) || TextUtils.isEmpty(uid)) {
            findViewById<LinearLayout>(R.id.ll_notice_layout).setVisibility(View.VISIBLE)
            (contentView.findViewById<View>(R.id.loading_moment_detail_footer) as LinearLayout).findViewById<WGRefreshWidget>(R.id.refreshWidget)
                .hideLoading()
            logger.error("load param error " + "iid" + iid + " uid" + uid)
            return
        }
        // The call is stored in feedCall before being sent, so onDestroy can cancel it.
        val param = FeedInfoParam(iid, uid)
        this.feedCall = CoreContext.getRetrofit(ServiceType.PROFILE).create(FeedDetailProtocol::class.java).query(param)
        val call = feedCall!!
        RetrofitCacheHttp.requestWithCallback(
            call,
            CacheMode.NetworkOnly,
            object : ResultListener<FeedData> {
                override fun onSuccess(call: Call<FeedData>, response: FeedData) {
                    // Responses that arrive after destroy are dropped before they touch any views.
                    if (alreadyDestroyed()) return

                    val loadingView = loadingView
                    loadingView?.hide()
                    // A null data payload only hides the loading view and leaves the page as it
                    // is.
                    if (response.data == null) return

                    val context = context
                    val spanBuilder = FeedSpanBuilder(context)
                    val listBuilder = FeedListBuilder(spanBuilder)
                    // Copies the response-level owner info into the data object, so the built
                    // FeedBean carries the author for bindOwner.
                    response.data?.owner_info = response.owner_info
                    // Builds a one-element list and uses only its first entry. An empty result
                    // leaves feedLoaded false.
                    val feedList = listBuilder.buildFeedList(listOf(response.data!!), ArrayList(), false)
                    if (feedList.size != 0 && feedList[0] != null) {
                        feedLoaded = true
                        feed = feedList[0]
                        bindFeed(feed)
                        // Reset after binding. The sponsor's applyState then updates the load-more
                        // state through updateRefreshState.
                        mLoadMoreSponsor.reset()
                        ReportUtils.traceResult("MomentFeedInfoService", true)
                    }
                }

                override fun onFailure(call: Call<FeedData>,
                                       httpCode: Int,
                                       errorMsg: String,
                                       error: Throwable) {
                    if (alreadyDestroyed()) return

                    logger.error("basic moment info onFailure  >> failure ")
                    (contentView.findViewById<View>(R.id.loading_moment_detail_footer) as LinearLayout).findViewById<WGRefreshWidget>(
                        R.id.refreshWidget
                    ).hideLoading()
                    // The full-page error with a retry action appears only when nothing has been
                    // bound yet. Otherwise only the footer spinner stops.
                    if (feedLoaded == false) {
                        loadingView?.showError(
                            PageHelper.disconnectCode,
                            PageHelper.disconnectMessage,
                            this@MomentDetailActivity::retry
                        )
                    }
                    StatusBarUtils.setStatusBarDarkMode(activity, true)
                    ReportUtils.traceResult("MomentFeedInfoService", false)
                }
            },
            FeedData::class.java,
            RetrofitCacheHttp.buildCacheKey(call.request(), ""))
    }

    /**
     * Shows the page loading state again and repeats the whole feed request.
     */
    private fun retry() {
        loadingView?.showLoading()
        loadData()
    }

    /**
     * Ends any running load-more and enables it only when hasMore is true. It also stops the
     * comment panel's loading indicator if the panel is showing.
     */
    private fun updateRefreshState(hasMore: Boolean) {
        var refreshLayout =
            findViewById<WGRefreshLayout>(R.id.refreshLayout)
        if (refreshLayout != null) {
            refreshLayout.setLoading(false)
            refreshLayout.setLoadEnabled(hasMore)
        }
        if (this.commentHelper.isShowing()) {
            this.commentHelper.finishLoading()
        }
    }

    /*相应滑动透明度*/
    private fun updateTopBarAlpha(alpha: Int) {
        // The parameter holds the vertical scroll offset in pixels, clamped to 0..collapseHeight
        // and mapped linearly to a header alpha. With collapseHeight 200 and offset 50,
        // scrollProgress is 50 and applyHeaderAlpha gets 1 - 50/200 = 0.75. Offsets at or past 200
        // give 0, and offsets at or below 0 give 1. While collapseHeight is still 0, every offset
        // of 0 or more takes the first branch. Any exception is swallowed.
        try {
            val scrollY = alpha.toFloat()
            if (scrollY >= collapseHeight) {
                applyHeaderAlpha(0f)
                scrollProgress = collapseHeight

            } else if (scrollY <= 0) {
                applyHeaderAlpha(1f)
                scrollProgress = 0f

            } else {
                scrollProgress = scrollY
                applyHeaderAlpha(1 - 1.0f * scrollProgress / collapseHeight)
            }
        } catch (e: Exception) {
        }

    }


    /**
     * Sets the starting look of the top bar and the fade distance, 12 + 41 + 16 = 69 dp converted
     * by ScreenUtils. The author header always starts invisible. With disItem true, the bar and
     * divider backgrounds and the plain title become fully transparent. With false, they become
     * fully opaque and the status bar switches to dark mode. Exceptions are swallowed.
     */
    private fun applyTopBarStyle(disItem: Boolean = true) {
        try {
            (findViewById<View>(R.id.ll_user_info) as ConstraintLayout).alpha = 0f
            this.collapseHeight = ScreenUtils.dpToPx(12 + 41 + 16).toFloat()
            if (disItem) {
                var temp = findViewById<RelativeLayout>(
                    R.id.rl_top_view).background
                if (temp != null) {
                    // mutate gives this view its own drawable state, so setting alpha does not
                    // change other views that share the same background resource.
                    temp = temp.mutate()
                    (temp as? Drawable)?.alpha = 0
                }

                temp = findViewById<View>(R.id.view_divider).background
                if (temp != null) {
                    temp = temp.mutate()
                    (temp as? Drawable)?.alpha = 0
                }
                findViewById<TextView>(R.id.tv_normal_top_bar).alpha = 0f
            } else {
                var temp = findViewById<View>(
                    R.id.view_divider).background
                temp?.alpha = 255
                temp = findViewById<RelativeLayout>(R.id.rl_top_view).background
                temp?.alpha = 255
                findViewById<TextView>(R.id.tv_normal_top_bar).alpha = 1f
                StatusBarUtils.setStatusBarDarkMode(activity, true)
            }
        } catch (e: Exception) {
        }
    }

    /* 设置feed的作者信息*/
    private fun bindOwner(owner: OwnerInfo) {
        // Loads the avatar as a circle, using the default head as both placeholder and error
        // image, then sets the nick and the badge for the owner type. bindFeed must set ownerUid
        // first, because the follow button is hidden when ownerUid equals uid. Owner status 0
        // means not followed and any other value means followed. The result is stored in the
        // button tag for onClick.
        ImageLoader.getLoader(context).load(owner.picurl)
            .error(R.drawable.default_head_icon)
            .placeholder(R.drawable.default_head_icon).dontTransform().circleCrop()
            .into(findViewById<View>(R.id.iv_author_head) as ImageView)
        (findViewById<View>(R.id.tv_author_name) as TextView).text = owner.nick

        val res = getBadgeIconRes(owner.type)
        setImageResOrHide(findViewById<View>(R.id.iv_author_vip) as ImageView, res)

        val isSelf = TextUtils.equals(ownerUid, uid)
        (findViewById<View>(R.id.actionbar_follow) as TextView).visibility = if (isSelf) View.GONE else View.VISIBLE
        val isFollow = owner.status != 0
        FollowButtonHelper().updateFollowButton(findViewById<View>(R.id.actionbar_follow) as TextView,
                                                isFollow)
        (findViewById<View>(R.id.actionbar_follow) as TextView).tag = isFollow
    }

    /**
     * alpha is 1 at the top of the page and 0 once fully scrolled. In article mode, the bar and
     * divider backgrounds fade in, the plain title stays at 0 and the status bar turns dark only
     * at alpha 0. In other modes, only the plain title fades out.
     */
    private fun applyHeaderAlpha(alpha: Float) {

        // 255 - 255 * alpha, truncated. For example, 0.75 gives 63.75, stored as 63.
        var top_bar_alpha = (255f - 255f * alpha).toInt()
        if (isArticleMode) {
            var temp = findViewById<RelativeLayout>(R.id.rl_top_view).background
            temp.alpha = top_bar_alpha
            temp = findViewById<View>(R.id.view_divider).background
            temp.alpha = top_bar_alpha

            findViewById<TextView>(R.id.tv_normal_top_bar).alpha = 1f - 1f
            StatusBarUtils.setStatusBarDarkMode(activity, alpha == 0f)
        } else {
            findViewById<View>(
                R.id.tv_normal_top_bar).alpha = alpha
        }
        // In every mode, the follow button only reacts to clicks while alpha is below 1, and the
        // author header shows with the complementary alpha.
        findViewById<TextView>(R.id.actionbar_follow).setOnClickListener(if (alpha < 1) this else null)
        findViewById<ConstraintLayout>(R.id.ll_user_info).alpha = 1f - alpha
    }

    /**
     * Maps a moment type code to a feed source type for the comment components. EVALUATION,
     * FORWARD and any other code fall through to UNKNOW.
     */
    private fun toServiceType(type: Int): FeedSourceType {
        if (type == MomentType.ARTICLEH5.code) {
            return FeedSourceType.WE_ARTICLEH5

        } else if (type == MomentType.TEXT.code) {
            return FeedSourceType.WE_TEXT

        } else if (type == MomentType.GALLERY.code) {
            return FeedSourceType.WE_GALLERY

        } else if (type == MomentType.POST.code) {
            return FeedSourceType.WE_POST

        } else if (type == MomentType.VIDEO_TVK.code) {
            return FeedSourceType.WE_VIDEO_TVK

        } else if (type == MomentType.VIDEO_UGC.code) {
            return FeedSourceType.WE_VIDEO_UGC

        }
        return FeedSourceType.UNKNOW
    }

    /**
     * Binds a loaded feed. It sets ownerUid, attaches the comment input and list, binds the
     * author, then picks the content controller by type. Feeds without data are ignored.
     */
    private fun bindFeed(feed: FeedBean?) {
        if (feed == null || feed.data == null) return
        val type = feed.type


        findViewById<ImageView>(R.id.iv_more).setVisibility(View.VISIBLE)

        // Falls back to "0" when there is no owner info or its uid is null. The value is later
        // converted with toInt for comment reporting.
        ownerUid = "0"
        if (feed.owner_info != null) {
            ownerUid = feed.owner_info?.uid ?: "0"
        }

        val serviceType = toServiceType(feed.type)

        // The comment input is attached before its counts are pushed. The comment total adds
        // top-level and reply counts, so 5 comments and 3 replies show 8.
        attachFragmentToContainer(this.commentInput.getAdapter(), R.id.view_input_stub)
        commentInput.reportCommentWithType(ownerUid!!.toInt(), iid, toServiceType(feed.type), feed.game_id.toInt())
        commentInput.setLoading(true)
        commentInput.updateCounts(feed.great_num, feed.can_great,
                                 feed.in_comm_num + feed.in_repl_num)

        // 绑定评论区
        this.commentHelper.show(serviceType, ownerUid, iid, this.commentInput,
                                    PopupStyle.ACTIVITY, feed.game_id.toString())
        // Passes the hot and regular comment counts to the panel, then attaches its presenter to
        // the comment container.
        this.commentHelper.setProgress(feed.hot_comm_num, feed.in_comm_num)
        this.attachFragmentToContainer(this.commentHelper.presenter, R.id.view_comment_stub)


        if (feed.owner_info != null) {
            bindOwner(feed.owner_info!!)
        }

        // Article feeds carry only an article id in their JSON data and need a second request. All
        // other handled types bind directly from the FeedBean.
        if (type == MomentType.ARTICLEH5.code) {
            isArticleMode = true
            this.applyTopBarStyle(true)
            val article = JsonUtils.fromJson(feed.data, ArticleForm::class.java)

            // A missing iid, uid or article id is reported as a trace event with the raw data and
            // logged. The spinner stops and no content controller is attached.
            if (TextUtils.isEmpty(iid) || TextUtils.isEmpty(uid) || TextUtils.isEmpty(article?.article_id)) {
                ServiceManager.getService(ReportServiceProtocol::class.java)
                    .traceEvent(context, "moment_artile_error",
                                Properties().apply {
                                    setProperty("iid", iid)
                                    setProperty("uid", uid)
                                    setProperty("data", feed.data.toString())
                                }
                    )
                logger.error("article error, iid = $iid, uid = $uid, data = ${feed.data}")
                (contentView.findViewById<View>(R.id.loading_moment_detail_footer) as LinearLayout).findViewById<WGRefreshWidget>(
                    R.id.refreshWidget
                ).hideLoading()
                return
            }

            val param = ArticleInfoParam(uid, iid, article!!.article_id!!)
            val call = CoreContext.getRetrofit(ServiceType.PROFILE2).create(ArticleDetailProtocol::class.java).query(JsonUtils.toJson(param))
            RetrofitCacheHttp.requestWithCallback(
                call!!,
                CacheMode.NetworkOnly,
                object : ResultListener<ResponseArticleInfo> {
                    // A null data payload is only logged. The controller gets the article info
                    // only when both data and article_info are non-null.
                    override fun onSuccess(call: Call<ResponseArticleInfo>, response: ResponseArticleInfo) {
                        if (alreadyDestroyed()) return
                        (contentView.findViewById<View>(R.id.loading_moment_detail_footer) as LinearLayout).findViewById<WGRefreshWidget>(
                            R.id.refreshWidget
                        ).hideLoading()
                        if (response.data == null) {
                            logger.error("load article detail info error")
                            return
                        }
                        contentController = MomentDetailArticleViewController()
                        this@MomentDetailActivity.attachFragmentToContainer(contentController, R.id.view_content_stub)


                        response.data?.let {
                            it.article_info?.let {
                                (contentController as MomentDetailArticleViewController).showArticle(feed, it)
                            }
                        }
                    }

                    // On failure, the article controller is still attached and shown with the feed
                    // and a null article info.
                    override fun onFailure(call: Call<ResponseArticleInfo>, httpCode: Int, errorMsg: String, error: Throwable) {
                        if (alreadyDestroyed()) return
                        (contentView.findViewById<View>(R.id.loading_moment_detail_footer) as LinearLayout).findViewById<WGRefreshWidget>(
                            R.id.refreshWidget
                        ).hideLoading()
                        contentController = MomentDetailArticleViewController()
                        this@MomentDetailActivity.attachFragmentToContainer(contentController, R.id.view_content_stub)
                        (contentController as MomentDetailArticleViewController).showArticle(feed, null)


                        logger.error(" detail article onFailure  >> failure ")
                    }
                },
                ResponseArticleInfo::class.java,
                RetrofitCacheHttp.buildCacheKey(call.request(), "")
                      )

        } else if (type == MomentType.TEXT.code || type == MomentType.GALLERY.code || type == MomentType.POST.code) {
            // Text, gallery and post feeds share PostDetailFragment. The top bar style is applied
            // before the controller is attached.
            isArticleMode = false
            this.applyTopBarStyle(false)
            this.contentController = PostDetailFragment()

            this@MomentDetailActivity.attachFragmentToContainer(this.contentController, R.id.view_content_stub)
            (this.contentController as PostDetailFragment).showDetail(feed)

        } else if ((type == MomentType.VIDEO_TVK.code || type == MomentType.VIDEO_UGC.code)) {
            isArticleMode = false
            this.applyTopBarStyle(false)
            // The start position and auto-play flag are set before the controller is attached and
            // bound. Auto-play follows the jumptolist flag.
            this.contentController = VideoDetailController()
            (contentController as VideoDetailController).setStartPosition(listPosition)
            (contentController as VideoDetailController).setAutoPlay(this.jumpToList)

            attachFragmentToContainer(this.contentController, R.id.view_content_stub)
            (this.contentController as VideoDetailController).bindFeed(feed)

            val refreshLayout = (contentView.findViewById<View>(R.id.loading_moment_detail_footer) as LinearLayout).findViewById<WGRefreshWidget>(R.id.refreshWidget)
            refreshLayout.hideLoading()

        } else if (type == MomentType.EVALUATION.code) {
            // Evaluation and forward content are attached the same way. The forward controller
            // also receives the list position.
            isArticleMode = false
            contentController = EvaluationDetailFragment()
            attachFragmentToContainer(contentController, R.id.view_content_stub)
            (contentController as EvaluationDetailFragment).showFeed(feed)
            applyTopBarStyle(false)

        } else if (type == MomentType.FORWARD.code) {
            isArticleMode = false
            applyTopBarStyle(false)
            contentController = MomentDetailForwardFragment()

            attachFragmentToContainer(contentController, R.id.view_content_stub)
            (contentController as MomentDetailForwardFragment).bindForwardFeed(feed, listPosition)

        } else {
            // Unknown types show the notice layout instead of content.
            findViewById<LinearLayout>(R.id.ll_notice_layout).visibility = View.VISIBLE
            (contentView.findViewById<View>(R.id.loading_moment_detail_footer) as LinearLayout).findViewById<WGRefreshWidget>(
                R.id.refreshWidget
            ).hideLoading()
        }

    }


    /**
     * Handles the follow button, the only view given this listener (in applyHeaderAlpha). The tag
     * is flipped at once, before the follow request answers.
     */
    override fun onClick(v: View?) {
        val vid = v?.id
        if (vid == R.id.actionbar_follow) {
            // A missing or non-Boolean tag counts as not followed.
            val isFocus = findViewById<TextView>(R.id.actionbar_follow).tag as? Boolean ?: false
            findViewById<TextView>(R.id.actionbar_follow).tag = !isFocus
            FollowButtonHelper().follow(findViewById<TextView>(R.id.actionbar_follow),
                                        uid,
                                        ownerUid, !isFocus,
                                        object : EventCallback {
                                            override fun onEvent(errorCode: Int,
                                                                 message: String,
                                                                 extras: Boolean) {
                                                // For any error code other than 1, the tag and
                                                // button are set from the callback's extras value,
                                                // after checking that the page is still alive.
                                                if (errorCode != 1) {
                                                    if (alreadyDestroyed()) return

                                                    findViewById<TextView>(R.id.actionbar_follow).tag = extras
                                                    FollowButtonHelper().updateFollowButton(findViewById<TextView>(R.id.actionbar_follow), extras)
                                                }
                                            }
                                        })
        }
    }


    /**
     * Receives the announcement posted in initDelegate. The event from this same instance is
     * skipped by its hash code. When another page announces the same iid, this one finishes, so
     * only the newest page for an item stays open.
     */
    @Subscribe(topic = "moment_detail")
    fun onUniqueEvent(data: Any) {
        val map = data as Map<String, Any>

        val hashCode = map["hashCode"] as Int
        val iid = map["iid"] as String

        if (hashCode == hashCode()) return

        if (TextUtils.equals(iid, this.iid)) this.finish()
    }


    /**
     * A follow change made elsewhere updates this button only when the button is visible and the
     * user id matches the owner. A missing or wrongly typed field ends the handler.
     */
    @Subscribe(topic = "USER_FOLLOW_SUCCESS")
    fun userFollowEvent(data: Map<String, Any>) {
        val isFollow = data["isFollow"] as? Boolean ?: return
        val userId = data["userId"] as? String ?: return

        if (findViewById<TextView>(R.id.actionbar_follow).visibility == View.VISIBLE && TextUtils.equals(ownerUid, userId)) {
            FollowButtonHelper().updateFollowButton(findViewById<TextView>(R.id.actionbar_follow), isFollow)
            findViewById<TextView>(R.id.actionbar_follow).tag = isFollow
        }
    }

    /**
     * Cancels the pending feed request, ignoring any exception from cancel. It then unregisters
     * from the event bus before the base class destroys the activity.
     */
    override fun onDestroy() {
        if (this.feedCall != null) {
            try {
                this.feedCall?.cancel()
            } catch (e: Exception) {
            }

        }

        EventBus.getInstance().unregister(this)

        super.onDestroy()
    }

    companion object {
        /**
         * Must match the topic in onUniqueEvent's Subscribe annotation, so the post in
         * initDelegate reaches the other open detail pages.
         */
        private var topic = "moment_detail"
        var tag = "MomentDetailActivity"
        /**
         * Logger shared by all instances and tagged with the class name.
         */
        val logger = Logger(tag, "MomentDetailActivity")

        fun logInfo(text: String) {
        }

        fun logWarn(text: String) {
        }

        fun logError(text: String) {
        }

        fun logDebug(text: String) {
        }

        fun setContentText(text: String) {
        }

        fun setTitleText(text: String) {
        }

        fun setVideoUrl(url: String) {
        }
    }
}
