/*
 * Shows an article or video detail page, with a comment list and input bar that come from the
 * comment service, and records the viewed item in the local history store. initDelegate fixes the
 * order: inflate the layout, wire listeners onto the comment controller, read content_id and
 * strategy from the intent, build views and the load-more state node, register the auth listener,
 * then send the detail request. A successful detail reply fills the shared fields (newsInfo, the
 * counts, commentType). Subclasses render them through bindNewsInfo, and setupComments hands them
 * to the comment panel and controller. That reply then starts a community request, and its success
 * or failure leads to reportDetailEntity. The input bar slides through animateInputView, guarded
 * by the animating and inputShown flags.
 */
package com.tencent.wegame.main.feeds.detail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.ConvertUtils
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.core.appbase.PresenterActivity
import com.tencent.wegame.core.AuthMonitor
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.report.ReportUtils
import com.tencent.wegame.core.utils.DateUtils
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.view.SafeClickListener
import com.tencent.wegame.framework.moment.like.MomentFeed as MomentContext
import com.tencent.wegame.main.commont_api.CommentController
import com.tencent.wegame.main.commont_api.CommentPanel
import com.tencent.wegame.main.commont_api.CommentServiceProtocol
import com.tencent.wegame.main.commont_api.ValueCallback
import com.tencent.wegame.main.commont_api.VoidCallback
import com.tencent.wegame.main.commont_api.ResultProvider
import com.tencent.wegame.main.feeds.R
import com.tencent.wegame.main.feeds.collect.CollectHistoryStore
import com.tencent.privaza.main.feeds.collect.CollectFeedsHelper
import com.tencent.privaza.main.feeds.detail.protocol.FeedsCommunityInfoParam
import com.tencent.privaza.main.feeds.detail.protocol.FeedsCommunityInfoProtocol
import com.tencent.privaza.main.feeds.detail.protocol.FeedsCommunityInfoRsp
import com.tencent.privaza.main.feeds.detail.protocol.FeedsDetailProtocol
import com.tencent.privaza.main.feeds.detail.protocol.FeedsReportHelper
import com.tencent.privaza.main.feeds.detail.protocol.NewsInfoParam
import com.tencent.privaza.main.feeds.detail.protocol.NewsInfoRsp
import com.tencent.privaza.main.feeds.detail.protocol.RecommendReportManager
import com.tencent.wegame.main.feeds.entity.FeedsContentType as ContentType
import com.tencent.wegame.main.feeds.entity.FeedNewsInfo
import com.tencent.wegame.main.feeds.entity.FeedVideoInfo
import com.tencent.wegame.main.feeds.entity.NewsFeedsEntity
import com.tencent.wegame.main.feeds.entity.VideoFeedsEntity
import com.tencent.wegame.service.business.bean.BaseFeedsInfo
import com.tencent.wegame.service.business.bean.ParentFeedsEntity
import com.tencent.wegame.service.business.FeedSourceConfig
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wglogin.wgauth.AuthEvent
import app.log2.Logger
import app.flow.node.FalseDefaultStateNode
import app.service.ServiceManager as WGServiceManager
import app.cache.ResultListener as CacheHttpCallback
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import retrofit2.Call

/**
 * Subclasses supply the layout, content type, refresh layout, scroll view, comment source type and
 * rendering of the loaded info; this base class keeps the network flow and the comment wiring.
 */
abstract class BaseFeedsDetailActivity : PresenterActivity() {
    companion object {

        val logger = Logger(
            "FeedsDetailActivity",
            javaClass.simpleName
        )
    }

    /**
     * The order matters: the views must exist before initViews looks them up, and contentId must
     * be parsed before requestNewsDetailData reads it.
     */
    override fun initDelegate() {
        super.initDelegate()
        setContentView(getLayoutId())
        initDelegateListeners()
        // When either comment service object is missing, initDelegateListeners has already called
        // finish(). Returning here keeps the later steps, which dereference both with !!, from
        // running.
        if (commentPresenter == null || inputController == null) return
        parseIntentParams()
        // initViews creates mLoadMoreSponsor, which setupComments resets once the detail reply
        // arrives, so it has to run before the request is sent.
        initViews()
        registerAuthMonitor()
        requestNewsDetailData()
    }

    /**
     * Assigned in parseIntentParams; CollectClickListener reads it to decide between the login
     * page and the collect toggle.
     */
    protected lateinit var session: SessionServiceProtocol
    private var pageHelper: PageHelper? = null
    protected lateinit var authMonitor: AuthMonitor

    /**
     * These counts are filled from the detail reply and handed to the controller and panel in
     * setupComments.
     */
    private var totalCommentCount: Int = 0
    private var hotCommentCount: Int = 0
    private var likeCount: Int = 0
    // 0: 已点赞，1: 未点赞
    private var commentType: Int = 1
    /**
     * Stays null until the detail request succeeds, so the like and share handlers fall back to 0
     * or "" before then.
     */
    private var newsInfo: NewsInfoRsp? = null
    /**
     * Supplies gameName to the history entity; null when the game id is not positive.
     */
    private var communityInfo: FeedsCommunityInfoRsp? = null

    /**
     * Null when CommentServiceProtocol is not registered, in which case the activity finishes
     * during initDelegate.
     */
    private val commentPresenter: CommentPanel? = WGServiceManager.findService(
        CommentServiceProtocol::class.java
    )?.createCommentPanel()
    /**
     * lateinit: it is created in initViews, and both onLoadMore and setupComments reset it.
     */
    lateinit var mLoadMoreSponsor: FalseDefaultStateNode
    private val inputController: CommentController? = WGServiceManager.findService(
        CommentServiceProtocol::class.java
    )?.createCommentController()

    // 创建认证监听器
    private fun registerAuthMonitor() {
        // Created only here, which is why onDestroy checks isInitialized: an early finish never
        // reaches this step.
        authMonitor = CoreContext.createAuthMonitor()
        authMonitor.setAuthListener { event ->
            when (event?.type) {
                AuthEvent.Type.AUTH_CLEARED -> onAuthCleared()
                AuthEvent.Type.AUTH_CREATED -> onAuthCreated()
                else -> {
                }
            }
        }
    }

    abstract fun getLayoutId(): Int
    abstract fun getContentType(): Int

    open fun initViews() {
        // page_helper_root_view hosts the loading and error states that requestNewsDetailData
        // switches between.
        val pageHelperRootView = contentView.findViewById<View>(R.id.page_helper_root_view)
        pageHelperRootView.setBackgroundColor(resources.getColor(R.color.C3))
        pageHelper = PageHelper(pageHelperRootView)
        // The controller's own fragment view is placed into viewstub_input; the later lookups of
        // input_collect_layout search that view.
        attachFragmentToContainer(inputController!!.getViewController(), R.id.viewstub_input)
        // Pull-to-refresh stays off, and only the load-more direction of the swipe layout is used.
        getRefreshLayout()?.setRefreshEnabled(false)
        getRefreshLayout()?.setLoadEnabled(true)

        getRefreshLayout()?.setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {
            override fun onLoadMore() {
                mLoadMoreSponsor.reset()
            }

            override fun onRefresh() {
            }
        })

        // The node's applyState is routed to updateLoadState, so it drives the footer of the swipe
        // layout and the panel's pending load-more.
        mLoadMoreSponsor = object : FalseDefaultStateNode(hostedViewController) {
            override fun applyState(neterror: Boolean, isFinished: Boolean) {
                updateLoadState(neterror, isFinished)
            }
        }
    }

    /**
     * Stops the loading indicator, sets whether load-more stays enabled from isFinished, and ends
     * a load-more the comment panel still has in progress.
     */
    fun updateLoadState(netError: Boolean, isFinished: Boolean) {
        getRefreshLayout()?.setLoading(false)
        getRefreshLayout()?.setLoadEnabled(isFinished)
        if (commentPresenter!!.isLoadingMore()) {
            commentPresenter!!.finishLoadMore()
        }
    }

    fun initDelegateListeners() {
        if (commentPresenter == null || inputController == null) {
            finish()
            return
        }
        // Runs once the input view exists; see CommentInitListener for the collect button setup.
        inputController!!.setOnViewCreatedListener(CommentInitListener(this))
        inputController!!.setOnCommentClickListener(object : VoidCallback {
            override fun run() {
                // The scroll only happens after setupComments has attached the list, since before
                // that recyclerView is null.
                if (commentPresenter.getListViewController().recyclerView != null) {
                    // fling(0) stops any running fling first, so the smooth scroll to the top of
                    // the list's parent is not overridden by leftover momentum.
                    getScrollView()?.fling(0)
                    getScrollView()?.smoothScrollTo(
                        0,
                        (commentPresenter.getListViewController().recyclerView?.parent as ViewGroup)
                            .top
                    )
                }
            }
        })

        inputController!!.setOnLikeListener(object : ValueCallback<Any> {
            override fun accept(t: Any) {
                setLoading(t as Boolean)
            }

            // Passes the flag to the controller's praise handler and reports praise with the
            // inverted flag. Only when the flag is false does it also send the op-type-3 recommend
            // report built from newsInfo.
            fun setLoading(loading: Boolean) {
                inputController.praiseClickHandler.accept(loading)
                FeedsReportHelper.reportPraise(
                    !loading,
                    newsInfo?.contentId ?: "", newsInfo?.contentType ?: 0
                )
                if (!loading) {
                    val recommend = BaseFeedsInfo().apply {
                        contentType = newsInfo?.contentType ?: 0
                        contentId = newsInfo?.contentId ?: ""
                        sourceType = newsInfo?.sourceType ?: ""
                        sourceId = newsInfo?.sourceId ?: ""
                    }
                    inputController!!.setCommentAppId(newsInfo?.commentAppid ?: 0)
                    RecommendReportManager.reportFeedsOpType3(recommend, getStrategy(), "detail")
                }
            }

        })

        inputController!!.setMomentContextProvider(object : ResultProvider<MomentContext> {
            override fun get(): MomentContext {
                // A new moment context is created on each get call.
                return WGServiceManager.findService(CommentServiceProtocol::class.java).createMomentContext()
            }

        })

        // Each share click sends the op-type-4 recommend report with the same BaseFeedsInfo fields
        // as the like report.
        inputController!!.setOnShareClickListener(object : VoidCallback {
            override fun run() {
                val recommend = BaseFeedsInfo().apply {
                    contentType = newsInfo?.contentType ?: 0
                    contentId = newsInfo?.contentId ?: ""
                    sourceType = newsInfo?.sourceType ?: ""
                    sourceId = newsInfo?.sourceId ?: ""
                }
                inputController!!.setCommentAppId(newsInfo?.commentAppid ?: 0)
                RecommendReportManager.reportFeedsOpType4(recommend, getStrategy(), "detail")
            }
        })
    }

    protected fun setCommentType(commentType: Int) {
        this.commentType = commentType
    }

    /**
     * Called after the detail reply so that contentId and contentType are known; it asks
     * CollectFeedsHelper for the collect state of this item and passes the collect layout of the
     * input view.
     */
    open fun updateCollectView() {
        val view: View? = inputController!!.getViewController().contentView.findViewById(
            R.id.input_collect_layout
        )
        CollectFeedsHelper.queryCollectStatus(
            context, newsInfo?.contentId ?: "",
            newsInfo?.contentType ?: 0, view!!
        )
    }

    protected fun setTotalCommentCount(totalCommentCount: Int) {
        this.totalCommentCount = totalCommentCount
    }

    protected fun setHotCommentCount(hotCommentCount: Int) {
        this.hotCommentCount = hotCommentCount
    }

    protected fun setLikeCount(likeCount: Int) {
        this.likeCount = likeCount
    }

    open fun onDetailLoadFailed() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Release is skipped when the activity finished before registerAuthMonitor ran.
        if (::authMonitor.isInitialized) authMonitor.release()
    }

    override fun onResume() {
        super.onResume()
        // On each resume the content_holder height is set back to 55dp, and requestLayout applies
        // it.
        findViewById<View>(R.id.content_holder).layoutParams.height = ScreenUtils.dp2px(this, 55f)
        findViewById<View>(R.id.content_holder).requestLayout()
    }

    open fun setCommunityInfo(communityInfo: FeedsCommunityInfoRsp?) {
        this.communityInfo = communityInfo
    }

    private fun onAuthCreated() {
        // After login, both the detail (which sends the ticket as tgpid and returns the like
        // state) and the comment list are fetched again.
        requestNewsDetailData()
        commentPresenter!!.reload()
    }

    private fun onAuthCleared() {

    }

    fun showInputPanel() {
        // Ignores calls while an animation runs or when the panel is already in the shown
        // position.
        if (animating || inputShown) {
            return
        }
        var height: Int = inputController!!.getViewController().contentView
            .height
        // Height is floored at ConvertUtils.dp2px(50f), so a view whose measured height is 0 still gets a
        // non-zero travel.
        if (height < ConvertUtils.dp2px(50f)) {
            height = ConvertUtils.dp2px(50f)
        }
        // Moves the view from its original Y down by height. inputShown flips at once, but
        // animating only becomes true when the animator starts.
        animateInputView(inputController!!.getViewController().contentView, 0, height, true, 300)
        inputShown = true
    }

    /**
     * Set by the animator's start and end callbacks, not by the show and hide calls.
     */
    private var animating = false
    private var inputShown = false
    fun hideInputPanel() {
        if (animating || !inputShown) {
            return
        }
        var height: Int = inputController!!.getViewController().contentView.height
        // Same floor as in showInputPanel: on a screen where 50dp is 150px, a bar measured at
        // 120px travels 150px.
        if (height < ConvertUtils.dp2px(50f)) {
            height = ConvertUtils.dp2px(50f)
        }
        // Moves the view from original Y + height back to the original Y.
        animateInputView(inputController!!.getViewController().contentView, height, 0, false, 300)
        inputShown = false
    }

    abstract fun bindNewsInfo(newsInfo: NewsInfoRsp)
    abstract fun getRefreshLayout(): BidiSwipeRefreshLayout?
    abstract fun getScrollView(): NestedScrollView?
    abstract fun getCommentParam(): FeedSourceConfig.FeedSourceType

    private var contentId: String = ""
    /**
     * -1 means the intent had no strategy or an unparsable one; it is passed to both recommend
     * reports.
     */
    private var strategy = -1
    protected fun setNewsInfo(newsInfo: NewsInfoRsp?) {
        this.newsInfo = newsInfo
    }

    protected fun getNewsInfo(): NewsInfoRsp? {
        return newsInfo
    }

    protected fun getInputController(): CommentController? {
        return inputController
    }

    protected fun getPageHelper(): PageHelper? {
        return pageHelper
    }

    protected fun getCommentPresenter(): CommentPanel? {
        return commentPresenter
    }

    protected fun getStrategy(): Int {
        return strategy
    }

    fun getOriginalY(): Float {
        return originalY
    }

    fun setAnimating(animating: Boolean) {
        this.animating = animating
    }

    /**
     * Negative means not yet captured; animateInputView records the resting Y once.
     */
    private var originalY = -1f
    fun animateInputView(
        v: View,
        start: Int,
        end: Int,
        showToHide: Boolean,
        duration: Long
    ) {
        // Captured only on the first animation, so later runs measure from the resting position
        // and not from a shifted one.
        if (originalY < 0) {
            originalY = inputController!!.getViewController().contentView.y
        }
        val animator = ValueAnimator.ofInt(start, end)
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                if (animation == null) return
                val value: Int = animation.animatedValue as Int
                // Each frame places the view at the resting Y plus the current animated offset.
                v.y = getOriginalY() + value
            }
        })
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                setAnimating(false)
            }

            override fun onAnimationStart(animation: Animator) {
                setAnimating(true)
                super.onAnimationStart(animation)
            }
        })
        animator.duration = duration
        animator.start()
    }

    /**
     * Builds a feed entity from the loaded info and stores it in CollectHistoryStore. It is skipped
     * when the link carries a strategy parameter other than "xxx".
     */
    private fun reportDetailEntity() {
        // 带有 strategy 参数且不为 "xxx" 时不记录
        if (intent.data?.getQueryParameter("strategy") != null
            && !intent.data?.getQueryParameter("strategy").equals("xxx")) {
            return
        }
        // Only article and video content types build an entity; for any other type parentEntity
        // stays null and nothing is stored.
        var parentEntity: ParentFeedsEntity? = null
        if (newsInfo != null && ContentType.ArticalNews.type == newsInfo!!.contentType) {
            parentEntity = NewsFeedsEntity().apply {
                layoutType = "1"
                baseFeedsInfo = BaseFeedsInfo().apply {
                    contentId = newsInfo!!.contentId
                    contentType = newsInfo!!.contentType
                    sourceType = newsInfo!!.sourceType
                    sourceId = newsInfo!!.sourceId
                    commentAppid = newsInfo!!.commentAppid
                    gameId = newsInfo!!.gameId
                }
                feedNewsInfo = FeedNewsInfo().apply {
                    title = newsInfo!!.title
                    author = newsInfo!!.author
                    authorIcon = newsInfo!!.authorIcon
                    // An unparsable or missing contentDate gives a publish time of 0.
                    sourcePublishTime = DateUtils.parse(newsInfo!!.contentDate)?.time ?: 0L
                    contentCover = newsInfo!!.contentCover
                    source = newsInfo!!.source
                    // Empty when the community request failed or was skipped.
                    gameName = communityInfo?.gameName ?: ""

                    commentNum = newsInfo!!.totalComment
                    scheme = intent.scheme
                }
            }
            // The count is set on the parent entity as well as on the inner commentNum.
            parentEntity.totalCommentCount = newsInfo!!.totalComment
        } else if (newsInfo != null && ContentType.VideoNews.type == newsInfo!!.contentType) {
            parentEntity = VideoFeedsEntity().apply {
                layoutType = "2"
                baseFeedsInfo = BaseFeedsInfo().apply {
                    contentId = newsInfo!!.contentId
                    contentType = newsInfo!!.contentType
                    sourceType = newsInfo!!.sourceType
                    sourceId = newsInfo!!.sourceId
                    commentAppid = newsInfo!!.commentAppid
                    gameId = newsInfo!!.gameId
                }
                feedVideoInfo = FeedVideoInfo().apply {
                    title = newsInfo!!.title
                    sourcePublishTime = DateUtils.parse(newsInfo!!.contentDate)?.time ?: 0L
                    contentCover = newsInfo!!.contentCover
                    source = newsInfo!!.source
                    videoSourceType = newsInfo!!.videoSourceType
                    videoUrl = newsInfo!!.videoUrl
                    videoSourceType = newsInfo!!.videoSourceType
                    videoSec = newsInfo!!.videoSec
                    gameName = communityInfo?.gameName ?: ""

                    commentNum = newsInfo!!.totalComment
                    scheme = intent.scheme
                }
            }
            // The video branch mirrors the article one: layoutType "2", with video fields in place
            // of author fields.
            parentEntity.totalCommentCount = newsInfo!!.totalComment
        }
        parentEntity?.let {
            CollectHistoryStore.addToHistory(it)
        }
    }


    private fun requestNewsDetailData() {
        pageHelper?.showLoading()
        // An empty ticket is sent as tgpid 0; any other ticket text is parsed as a Long.
        val userId = WGServiceManager.findService(SessionServiceProtocol::class.java).ticketText
        val info = NewsInfoParam().apply {
            tgpid = if (TextUtils.isEmpty(userId)) 0L else userId.toLong()
            contentId = this@BaseFeedsDetailActivity.contentId
            contentType = this@BaseFeedsDetailActivity.getContentType()
        }
        val call = CoreContext.getRetrofit(ServiceType.PROFILE).create(FeedsDetailProtocol::class.java).query(info)

        // NetworkOnly: the request always goes to the network, with a cache key built from the
        // request.
        RetrofitCacheHttp.enqueue(
            call,
            CacheMode.NetworkOnly,
            object : CacheHttpCallback<NewsInfoRsp> {
                override fun onSuccess(call: Call<NewsInfoRsp>, response: NewsInfoRsp) {
                    logger.info(" detail article onFailure  >> failure ")
                    // A reply with a non-zero errorCode counts as a failure: the error page
                    // retries through requestNewsDetailData and subclasses get onDetailLoadFailed.
                    if (response.errorCode != 0) {
                        ReportUtils.reportServiceResult("ArticleInfoService", false)
                        pageHelper?.showError(
                            -1,
                            AppUtils.getString(R.string.feeds_detail_activity),
                            ::requestNewsDetailData
                        )
                        this@BaseFeedsDetailActivity.onDetailLoadFailed()
                        return
                    }
                    response.contentCover?.let {
                        if (!TextUtils.isEmpty(it)) {
                            val k = "https:////"
                            val indexOf = it.indexOf(k)
                            if (indexOf > -1) {
                                response.contentCover =
                                    it.replace(k, "https://")
                            }
                        }
                    }
                    // The fields are stored before bindNewsInfo and setupComments because both
                    // read them.
                    setNewsInfo(response)
                    val totalComment = response.totalComment
                    setTotalCommentCount(totalComment)
                    setHotCommentCount(response.hotCommentCount)
                    setLikeCount(response.likeNum)
                    setCommentType(if (response.getIsLike()) 0 else 1)
                    if (getNewsInfo() != null) bindNewsInfo(getNewsInfo()!!)

                    // The order matters: comments need the counts above, updateCollectView needs
                    // contentId, and the community request leads to the history entry.
                    setupComments()
                    updateCollectView()

                    // A missing game id becomes 0, which skips the community request.
                    registerGameCommunity(getNewsInfo()?.gameId ?: 0)
                }

                override fun onFailure(call: Call<NewsInfoRsp>, code: Int, msg: String, t: Throwable) {
                    logger.info(" detail article onFailure  >> failure ")
                    ReportUtils.reportServiceResult("ArticleInfoService", false)
                    // Network failure shows the disconnect page, whose retry repeats this request.
                    pageHelper?.showError(
                        PageHelper.disconnectCode,
                        PageHelper.disconnectMessage,
                        ::requestNewsDetailData
                    )
                    this@BaseFeedsDetailActivity.onDetailLoadFailed()
                }

            },
            NewsInfoRsp::class.java,
            RetrofitCacheHttp.buildCacheKey(call.request(), "")
        )
    }

    private fun parseIntentParams() {
        session =
            WGServiceManager.findService(SessionServiceProtocol::class.java)

        if (intent != null) {
            val data = intent.data
            // A missing content_id leaves contentId empty and the request is sent with it anyway.
            contentId = data?.getQueryParameter("content_id") ?: ""

            try {
                // For example, "strategy=5" gives 5 and a missing parameter gives -1.
                // "strategy=abc" throws, which is caught, so strategy keeps its initial -1.
                strategy =
                    (data?.getQueryParameter("strategy") ?: "-1").toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun setupComments() {
        // authorId parsed as an Int; empty or unparsable text gives 0.
        val uid = if (!TextUtils.isEmpty(newsInfo?.authorId))
            try {
                newsInfo!!.authorId!!.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                0
            } else 0


        // Here a missing commentAppid becomes -1, while the like and share handlers use 0.
        inputController!!.setCommentAppId(newsInfo?.commentAppid ?: -1)

        inputController!!.setContentInfo(uid, newsInfo?.sourceId ?: "", getCommentParam())

        inputController!!.setInputEnabled(true)
        inputController!!.setCountInfo(likeCount, commentType, totalCommentCount)


        // The panel receives the controller so the list and the input bar work on the same
        // content.
        commentPresenter!!.setup(getCommentParam()
                , newsInfo?.authorId?.toString() ?: ""
                , newsInfo?.sourceId ?: "", inputController!!)
        commentPresenter!!.setAppId(newsInfo?.commentAppid ?: -1)
        commentPresenter!!.setCommentCount(hotCommentCount, totalCommentCount)
        // The list attaches only now, after the detail load, so the comment-click scroll has
        // nothing to target before this.
        attachFragmentToContainer(commentPresenter.getListViewController(), R.id.viewStub2)
        // Resets the load-more state once the list exists.
        mLoadMoreSponsor.reset()
    }

    private fun registerGameCommunity(gameId: Int?) {
        // Only positive ids query community info; otherwise the history entry is written at once
        // without a game name.
        if (gameId != null && gameId > 0) {
            val userId = WGServiceManager.findService(SessionServiceProtocol::class.java).ticketText
            val info = FeedsCommunityInfoParam().apply {
                tgpid = if (TextUtils.isEmpty(userId)) 0L else userId.toLong()
                this.gameId = gameId
                // Sends the game id, the parsed ticket and the fixed from value to the community
                // query.
                from = 3
            }
            val call =
                CoreContext.getRetrofit(ServiceType.PROFILE)
                    .create(FeedsCommunityInfoProtocol::class.java).query(info)

            RetrofitCacheHttp.enqueue(
                call,
                CacheMode.NetworkOnly,
                object : CacheHttpCallback<FeedsCommunityInfoRsp> {
                    override fun onSuccess(call: Call<FeedsCommunityInfoRsp>, response: FeedsCommunityInfoRsp) {
                        logger.info(" requestGameCommunityData onFailure  >> failure ")
                        // communityInfo is stored before reportDetailEntity so that gameName makes
                        // it into the history entry.
                        setCommunityInfo(response)
                        reportDetailEntity()
                    }

                    override fun onFailure(call: Call<FeedsCommunityInfoRsp>, code: Int, msg: String, t: Throwable) {
                        logger.info(" requestGameCommunityData onFailure  >> failure ")
                        // The history entry is still written on failure, with gameName empty.
                        reportDetailEntity()
                    }

                },
                FeedsCommunityInfoRsp::class.java,
                RetrofitCacheHttp.buildCacheKey(call.request(), "")
            )
        } else {
            setCommunityInfo(null)
            reportDetailEntity()
        }

    }

    /**
     * Holds the activity so its private inputController can be reached once the input view exists.
     */
    class CommentInitListener(private val host: BaseFeedsDetailActivity) : VoidCallback {
        override fun run() {

            // Clears the input bar each time the view is created.
            host.inputController!!.getInputBar().reset()

            val collectView: View = host.inputController!!.getViewController()
                .contentView.findViewById<View>(R.id.input_collect_layout)
            // The collect button starts deactivated, and the click handler reads isActivated to
            // decide the next state.
            collectView.isActivated = false
            collectView.setOnClickListener(CollectClickListener(this))
        }

        class CollectClickListener(private val outer: CommentInitListener) : SafeClickListener() {
            override fun onClicked(v: View) {
                // A user who is not logged in is sent to the login page through the app scheme.
                // Otherwise the collect state is toggled to the opposite of the icon's current
                // isActivated.
                if (outer.host.session == null) return
                if (!outer.host.session.isLoggedIn) {
                    OpenSDK.peekInstance()
                        .handle(outer.host.activity, outer.host.context.resources.getString(R.string.app_page_scheme) + "://app_login")
                } else {
                    // Clicks before the detail reply arrives do nothing, since contentId is not
                    // known yet.
                    if (outer.host.getNewsInfo() == null)
                        return
                    val view = outer.host.contentView.findViewById<View>(R.id.input_collect_icon)
                    CollectFeedsHelper.addCollect2(
                        outer.host.context, outer.host.getNewsInfo()!!.contentId, outer.host.getNewsInfo()!!.contentType,
                        !view!!.isActivated, view
                    )
                }
            }
        }
    }
}
