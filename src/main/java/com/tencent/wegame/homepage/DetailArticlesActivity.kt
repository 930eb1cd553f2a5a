/*
 * Shows one article's detail screen. It reads the article ids from the launching intent, fetches
 * the article through a cached Retrofit request, and fills stacked containers with the article
 * body, a like button, an optional game item, a comment panel and an input bar. initDelegate fixes
 * the order of setup: the comment services are checked first, then the ids, views and auth
 * listener, and then the first load runs. The load-more node created in initViews must exist
 * before a successful load resets it. The response is kept in responseArticlesInfo and later feeds
 * the share dialog, and a new login reloads both the article and the comments.
 */
package com.tencent.wegame.homepage

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import app.log2.Logger
import com.tencent.wegame.drawable2.player.NetworkUtils
import app.viewcontroller.HostedViewController
import app.flow.node.FalseDefaultStateNode
import app.service.ServiceManager as WGServiceManager
import com.google.gson.Gson
import com.gta.free.cheats.mod.R
import app.cache.CacheRequest
import app.cache.RequestCallback
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.privaza.ViewIds
import com.tencent.wegame.common.share.CommonShareHelper
import com.tencent.wegame.common.share.ShareItemClickListener
import com.tencent.wegame.common.share.ShareType
import com.tencent.wegame.core.AuthMonitor
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.DataWrap
import com.tencent.wegame.core.ServerConfig
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.appbase.PresenterActivity
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.core.report.ReportUtils
import com.tencent.wegame.core.util.ContentNavigator
import com.tencent.wegame.core.utils.NumberFormatter
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.privaza.framework.common.feed.FeedType
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.wegame.main.commont_api.CommentController
import com.tencent.wegame.main.commont_api.CommentPanel
import com.tencent.wegame.main.commont_api.CommentServiceProtocol
import com.tencent.wegame.main.commont_api.VoidCallback
import com.tencent.wegame.main.feeds.OwnerInfo
import com.tencent.wegame.service.business.FeedSourceConfig
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wglogin.wgauth.AuthEvent
import java.util.Properties
import retrofit2.Call
import retrofit2.Response

/**
 * Each view controller goes into a fixed container: viewStub holds the article, viewStub2 the like
 * button, viewStub3 the game item, viewStub4 the comment list and viewstub_input the input bar.
 */
class DetailArticlesActivity : PresenterActivity() {
    companion object {
        val logger: Logger = Logger("MainActivity", "DetailArticlesActivity")
    }

    private lateinit var iid: String
    private lateinit var articleId: String
    /**
     * Read from jump_type. Values 1 and 6 pass header arguments to the article fragment, and only
     * 6 also adds the game item block. Any other value, including the default 0, skips both.
     */
    private var jumpType = 0
    /**
     * Null until the first successful load. The more button does nothing while it is null, and the
     * share dialog reads the title, content, icon and ids from it.
     */
    private var responseArticlesInfo: ResponseArticlesInfo? = null
    private lateinit var session: SessionServiceProtocol
    /**
     * Owner nickname from the last load. The share title uses it when the article has no title.
     */
    private var publisherName: String? = null
    private lateinit var authMonitor: AuthMonitor
    /**
     * Assigned at the end of initViews. It is reset by each pull-up load-more and after each
     * successful article load, and it reports back through onLoadComplete.
     */
    lateinit var mLoadMoreSponsor: FalseDefaultStateNode
    private var pageHelper: PageHelper? = null
    private val ArticleViewController: ArticleDetailFragment = ArticleDetailFragment()
    private val ArticleCommentsButtonController: ArticleCommentsButtonController = ArticleCommentsButtonController()
    private val DetailGameItemViewController: DetailGameItemViewController = DetailGameItemViewController()
    /**
     * The panel and the input controller both come from the comment service. If that service is
     * not registered, both are null and attachCommentListener finishes the activity before either
     * is used.
     */
    private val mContainerVc: CommentPanel? = WGServiceManager.findService(CommentServiceProtocol::class.java)?.createCommentPanel()
    /**
     * Passed to the panel in show(), so the comment list and the input bar work on the same feed.
     */
    private val inputService: CommentController? = WGServiceManager.findService(CommentServiceProtocol::class.java)?.createCommentController()

    /**
     * Order matters here. attachCommentListener may call finish() when the comment services are
     * missing, and the isFinishing check stops setup at that point. parseIntent must run before
     * retry because loadArticle reads iid and articleId. initViews must also run first, so that
     * pageHelper and mLoadMoreSponsor exist when the response arrives.
     */
    override fun initDelegate() {
        super.initDelegate()
        setContentView(R.layout.activity_article)
        attachCommentListener()
        if (isFinishing) return
        parseIntent()
        initViews()
        initAuthMonitor()
        retry()
    }

    /**
     * Called after a new login. It fetches the article again and refreshes the comment panel, so
     * both are loaded for the new account.
     */
    private fun reloadData() {
        loadArticle()
        mContainerVc!!.refresh()
    }

    private fun initViews() {
        pageHelper = PageHelper(contentView.findViewById<View>(R.id.page_helper_root_view))
        val backBtn = contentView.findViewById<ImageView>(ViewIds.backButton)
        backBtn.setOnClickListener { v: View? -> onBackPressed() }
        val moreButton = contentView.findViewById<ImageView>(ViewIds.moreButton)
        // Sharing is offered only once an article has loaded. The properties set here go to the
        // start report, and each share report gets a copy with a channel added.
        moreButton.setOnClickListener { v: View? ->
            if (responseArticlesInfo != null) {
                val shareProperties = Properties()
                shareProperties.setProperty("pos", "1")
                shareProperties.setProperty("type", "1")
                shareProperties.setProperty("iid", iid)
                shareProperties.setProperty("gameId", "-1")
                showShareDialog(shareProperties)
            }
        }
        // The input bar is attached before any article data arrives. The article, like and comment
        // containers are filled later, in the load callback.
        attachFragmentToContainer(inputService!!.getAdapter(), R.id.viewstub_input)
        val layout: WGRefreshLayout = findViewById<WGRefreshLayout>(ViewIds.refreshLayout)
        layout.setRefreshEnabled(false) // 下拉刷新能力
        val layout1: WGRefreshLayout = findViewById<WGRefreshLayout>(ViewIds.refreshLayout)
        layout1.setLoadEnabled(true) // 上拉加载更多能力

        val layout2: WGRefreshLayout = findViewById<WGRefreshLayout>(ViewIds.refreshLayout)
        // Pull-to-refresh is turned off above, so onRefresh is left empty; the comment load-more
        // node is started from onLoadMore.
        layout2.setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {}

            override fun onLoadMore() {
                mLoadMoreSponsor.reset()
            }
        })
        val hostController: HostedViewController = hostedViewController
        // The node's applyState callback passes the result of each comment page load on to
        // onLoadComplete.
        mLoadMoreSponsor = object : FalseDefaultStateNode(hostController) {
            override fun applyState(append: Boolean, hasMore: Boolean) {
                onLoadComplete(append, hasMore)
            }
        }
    }

    /**
     * Intent extras take priority. The URI query parameters are read only when both extras are
     * missing or empty, and then they replace all three values. Example: a link ending in
     * ?iid=5&articleId=9&jump_type=6 gives iid 5, articleId 9 and jumpType 6, while jump_type=x or
     * no jump_type gives 0.
     */
    private fun parseIntent() {
        iid = intent.getStringExtra("iid") ?: ""
        articleId = intent.getStringExtra("articleId") ?: ""
        jumpType = intent.getIntExtra("jump_type", 0)
        if (TextUtils.isEmpty(iid) && TextUtils.isEmpty(articleId)) {
            if (intent.data != null) {
                iid = intent.data!!.getQueryParameter("iid") ?: ""
                articleId = intent.data!!.getQueryParameter("articleId") ?: ""
                val jumpTypeStr = intent.data!!.getQueryParameter("jump_type")
                if (jumpTypeStr == null) {
                    jumpType = 0
                } else if (TextUtils.isEmpty(jumpTypeStr)) {
                    jumpType = 0
                } else {
                    jumpType = jumpTypeStr.toIntOrNull() ?: 0
                }
            }
        }
        // The session is kept for the login check in the share dialog.
        val session: SessionServiceProtocol = WGServiceManager.findService(SessionServiceProtocol::class.java)
        this.session = session
    }

    /**
     * Both ids are required. If either is empty, only a debug toast appears and no request is
     * made, so the page keeps the loading state that retry set.
     */
    private fun loadArticle() {
        if (TextUtils.isEmpty(iid) || TextUtils.isEmpty(articleId)) {
            ToastUtils.showDebugToast(activity, "articleInterface is null")
            return
        }

        val param = ArtcleInfoParam()
        param.iid = iid
        param.article_id = articleId
        val queryInfo: ArticleInfoService = CoreContext.getRetrofit(ServiceType.PROFILE).create(ArticleInfoService::class.java)
        val queryDetailArticleRequest: Call<DataWrap<ResponseArticlesInfo>> = queryInfo.query(param)
        // A missing body is shown as the disconnect error and a body without data as a generic
        // error with code -1. Both offer retry.
        CacheRequest.instance.request(queryDetailArticleRequest, object : RequestCallback<DataWrap<ResponseArticlesInfo>> {
            override fun onSuccess(call: Call<DataWrap<ResponseArticlesInfo>>, response: Response<DataWrap<ResponseArticlesInfo>>) {
                val wrap: DataWrap<ResponseArticlesInfo>? = response.body()
                if (wrap == null) {
                    ReportUtils.reportRequestResult("ArticleInfoService", false)
                    pageHelper?.showError(PageHelper.disconnectCode, PageHelper.disconnectMessage, this@DetailArticlesActivity::retry)
                    return
                }
                if (wrap.data == null) {
                    logger.e("load more article error ")
                    ReportUtils.reportRequestResult("ArticleInfoService", false)
                    pageHelper?.showError(-1, PageHelper.defaults.getDefaultMessage(), this@DetailArticlesActivity::retry)
                    return
                }

                // From here on the page shows content, even if the response carries no feed data.
                pageHelper?.showContent()
                val data: ResponseArticlesInfo = wrap.data!!

                responseArticlesInfo = data
                val extData: ResponseArticlesInfo.ExtData = parseExtData(responseArticlesInfo?.ext_data)
                // Only jump types 1 and 6 pass the title, formatted background image, tags and ext
                // data to the article fragment. For other types the fragment is attached without
                // these arguments.
                if (jumpType == 1) {
                    ArticleViewController.setArgs(responseArticlesInfo?.title, ContentNavigator.formatImageUrl(responseArticlesInfo?.bg_icon), responseArticlesInfo?.tag_list, jumpType, extData)
                } else if (jumpType == 6) {
                    ArticleViewController.setArgs(responseArticlesInfo?.title, ContentNavigator.formatImageUrl(responseArticlesInfo?.bg_icon), responseArticlesInfo?.tag_list, jumpType, extData)
                }
                attachFragmentToContainer(ArticleViewController, R.id.viewStub)

                val ownerInfo: OwnerInfo? = responseArticlesInfo?.owner_info
                val name: String? = ownerInfo?.nick
                publisherName = name
                // The !! holds because responseArticlesInfo was set from non-null data just above.
                ArticleViewController.bindArticle(responseArticlesInfo!!)
                val feeds_data: ResponseArticlesInfo.FeedData? = responseArticlesInfo?.feeds_data
                // Likes, the comment input, the like button, the game item and the comment list
                // all depend on feeds_data. Without it, only the article body is shown.
                if (null != feeds_data) {
                    // The owner uid arrives as a string and is parsed to an int for the input
                    // controller. The feed id is the article iid, or an empty string when that is
                    // null.
                    inputService!!.bindFeed(
                            Integer.parseInt(responseArticlesInfo?.owner_info?.uid!!),
                            responseArticlesInfo?.iid ?: "",
                            FeedSourceConfig.FeedSourceType.RE_ARTICLE
                    )
                    inputService!!.setCommentEnabled(true)
                    inputService!!.setLikeInfo(feeds_data.great_num, feeds_data.can_great, feeds_data.in_comm_num)
                    // The like button under the article: its id, like count and whether this user may still like it.
                    ArticleCommentsButtonController.setArgs(iid, feeds_data.great_num, feeds_data.can_great)
                    attachFragmentToContainer(ArticleCommentsButtonController, R.id.viewStub2)
                    if (jumpType == 6) {
                        DetailGameItemViewController.setArgs(extData)
                        attachFragmentToContainer(DetailGameItemViewController, R.id.viewStub3)
                    }

                    // The panel gets the same input controller, so posting and listing comments
                    // target the same owner and iid.
                    mContainerVc!!.show(FeedSourceConfig.FeedSourceType.RE_ARTICLE, responseArticlesInfo?.owner_info?.uid!!, iid, inputService)
                    mContainerVc!!.setProgress(feeds_data.hot_comm_num, feeds_data.in_comm_num)
                    attachFragmentToContainer(mContainerVc!!.getContainerController(), R.id.viewStub4)
                    // Starts the first comment page through the load-more node. Later pages are
                    // requested from onLoadMore.
                    mLoadMoreSponsor.reset()
                    ReportUtils.reportRequestResult("ArticleInfoService", true)
                }
            }

            // A transport failure shows the same disconnect error as a missing body, with the same
            // retry action.
            override fun onFailure(call: Call<DataWrap<ResponseArticlesInfo>>, t: Throwable) {
                logger.e(" detail article onFailure  >> failure ")
                ReportUtils.reportRequestResult("ArticleInfoService", false)
                pageHelper?.showError(PageHelper.disconnectCode, PageHelper.disconnectMessage, this@DetailArticlesActivity::retry)
            }
        })

    }

    /**
     * Shows the loading state before each request. It is used for the first load and as the retry
     * action of every error state.
     */
    private fun retry() {
        pageHelper?.showLoading()
        loadArticle()
    }

    private fun initAuthMonitor() {
        authMonitor = CoreContext.createAuthMonitor()
        // Only AUTH_CREATED and AUTH_CLEARED are acted on. Null events and other types are
        // ignored.
        authMonitor.setAuthListener(object : AuthMonitor.AuthListener {
            override fun onAuthEvent(eventType: AuthEvent?) {
                if (eventType == null) return
                val type: AuthEvent.Type? = eventType.type
                when (type) {
                    AuthEvent.Type.AUTH_CREATED -> reloadData()
                    AuthEvent.Type.AUTH_CLEARED -> resetAuthState()
                    else -> {}
                }
            }
        })
    }

    private fun resetAuthState() {}

    /**
     * Runs before parseIntent. If either the panel or the input controller is missing, the
     * activity finishes, which lets the later code use both with !!.
     */
    fun attachCommentListener() {
        if (mContainerVc == null || inputService == null) {
            finish()
            return
        }

        // Scrolls the comment list into view when the input callback fires
        inputService!!.setOnInputShowListener(object : VoidCallback {
            override fun run() {
                if (mContainerVc!!.getContainerController().recyclerView == null) return
                // fling(0) stops any scroll already in motion, so that motion does not override
                // the smooth scroll that follows.
                findViewById<NestedScrollView>(ViewIds.scrollViewId).fling(0)
                // The scroll view moves to the top edge of the comment list's parent container
                // within its content.
                findViewById<NestedScrollView>(ViewIds.scrollViewId).smoothScrollTo(0, (mContainerVc!!.getContainerController().recyclerView.getParent() as ViewGroup).getTop())
            }
        })
    }

    override fun getPageName(): String {
        return "articles_detail"
    }

    override fun onDestroy() {
        super.onDestroy()
        // authMonitor is assigned in initDelegate, unless the screen finished early.
        if (::authMonitor.isInitialized) authMonitor.release()
    }

    override fun onPause() {
        super.onPause()
        // A traced event with the same id is started in onResume and ended here, so each span
        // covers one stay in the foreground. Both calls are skipped when no report service is
        // registered.
        if (WGServiceManager.findService(ReportServiceProtocol::class.java) != null) {
            (WGServiceManager.findService(ReportServiceProtocol::class.java)).traceEventEndWithFlags(context, "02005009", null, true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (WGServiceManager.findService(ReportServiceProtocol::class.java) != null) {
            (WGServiceManager.findService(ReportServiceProtocol::class.java)).traceEventStartWithFlags(context, "02005009", null, true)
        }
    }

    /**
     * A null, empty or unparsable input gives a default ExtData; any other string is parsed with Gson.
     */
    fun parseExtData(data: String?): ResponseArticlesInfo.ExtData {
        var extData: ResponseArticlesInfo.ExtData = ResponseArticlesInfo.ExtData()
        if (data != null) {
            val myGson = Gson()
            try {
                // The elvis keeps the default ExtData when Gson returns null instead of an object.
                extData = myGson.fromJson<ResponseArticlesInfo.ExtData?>(data, ResponseArticlesInfo.ExtData::class.java) ?: extData
            } catch (e: com.google.gson.JsonParseException) {
                logger.e("parse ext_data error")
            }
        }
        return extData
    }

    /**
     * Maps the report share type to its label. No other type gets a label from this map.
     */
    internal class ShareTypeMap : HashMap<ShareType, String>() {
        init {
            put(ShareType.SHARE_TYPE_REPORT, AppUtils.getString(R.string.complain_txt))
        }
    }

    /*
     * 显示分享列表
     */
    private fun showShareDialog(shareProperties: Properties) {
        // Only the report entry is enabled, so the dialog lists a single item with the label and
        // icon set below.
        val enableList: ArrayList<ShareType> = ArrayList<ShareType>()
        enableList.add(ShareType.SHARE_TYPE_REPORT)
        val shareShowMap: HashMap<ShareType, String> = ShareTypeMap()
        val shareIconMap: HashMap<ShareType, Int> = HashMap<ShareType, Int>()
        shareIconMap.put(ShareType.SHARE_TYPE_REPORT, R.drawable.access_default_img)

        val clickListener: ShareItemClickListener = object : ShareItemClickListener {
            override fun onItemClick(entryView: View, shareType: ShareType): Boolean {
                // Returns true for every case handled here and false for any other type. With no
                // network, every tap only shows a toast.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToast(AppUtils.getString(R.string.no_network))
                    return true
                } else if (ShareType.SHARE_TYPE_REPORT == shareType) { //是否为举报
                    // A logged-out user is sent to the login route instead of the report page.
                    if (!session.isLoggedIn) { // 是否已登录
                        OpenSDK.Companion.peekInstance().handle(
                                activity,
                                context.getResources().getString(R.string.app_page_scheme) + "://app_login"
                        )
                        return true
                    }
                    // The report route carries the article iid and the value of the dynamic-state
                    // feed type.
                    OpenSDK.Companion.peekInstance().handle(
                            activity,
                            context.getResources().getString(R.string.app_page_scheme) + "://app_expose?uuid=" + iid + "&type=" + FeedType.DYNAMIC_STATE.value
                    )
                    return true
                } else {
                    return false
                }
            }
        }
        val actionListener: CommonShareHelper.ShareActionListener = object : CommonShareHelper.ShareActionListener {
            override fun onStart() {
                if (WGServiceManager.findService(ReportServiceProtocol::class.java) != null) {
                    (WGServiceManager.findService(ReportServiceProtocol::class.java))?.traceEvent(context, "15001001", shareProperties)
                }
            }

            override fun onItemShared(itemType: ShareType) {
                // Cloned so that the channel is added only to this report. The shared properties
                // stay unchanged for onStart and for later shares.
                val reportProperties: Properties = shareProperties.clone() as Properties
                if (itemType != null) {
                    val channel: String?
                    when (itemType) {
                        ShareType.SHARE_TYPE_WX_PYQ -> channel = "1"
                        ShareType.SHARE_TYPE_WX_FRIEND -> channel = "2"
                        ShareType.SHARE_TYPE_QZONE -> channel = "3"
                        ShareType.SHARE_TYPE_QQ -> channel = "4"
                        else -> channel = itemType.name
                    }
                    reportProperties["channel"] = channel
                }
                if (WGServiceManager.findService(ReportServiceProtocol::class.java) != null) {
                    (WGServiceManager.findService(ReportServiceProtocol::class.java))?.traceEvent(context, "15001002", reportProperties)
                }
            }
        }
        // 构建分享链接URI
        val shareDetailUrl = Uri.Builder()
            .scheme(context.getResources().getString(R.string.app_page_scheme))
            .authority("articles_detail")
            .appendQueryParameter("iid", iid)
            .appendQueryParameter("articleId", articleId)
            .appendQueryParameter("jump_type", jumpType.toString())
            .build().toString()

        // The in-app link uses the same query names that parseIntent falls back to, so opening it
        // restores this screen's ids and jump type. The title falls back to a publisher-based
        // string, the description to an app-name string and the image to an empty string. The web
        // link repeats iid, article_id and jumptype with position=recommend.
        CommonShareHelper.showShareDialog(context as Activity,
                (responseArticlesInfo?.article_id ?: ""),
            "article_share",
            if ((responseArticlesInfo?.title !== null) && responseArticlesInfo!!.title!!.isNotEmpty())  (responseArticlesInfo!!.title
                    ?: "") else AppUtils.getString(R.string.some_one_publish_dynamic, (publisherName ?: "")),
            if ((responseArticlesInfo?.content !== null) && (responseArticlesInfo!!.content!!.isNotEmpty()))  (NumberFormatter.format(responseArticlesInfo!!.content ?: "")) else AppUtils.getString(R.string.dynamic_wg,  AppUtils.getAppName()),
            if ((responseArticlesInfo?.bg_icon !== null) && (responseArticlesInfo!!.bg_icon!!.isNotEmpty()))  responseArticlesInfo!!.bg_icon!! else "",
            ServerConfig.webBaseUrl
                    .toString() + "/app/game/info/index.html?" +
                    "iid=" + (responseArticlesInfo?.iid ?: "") + "&article_id=" + (responseArticlesInfo?.article_id ?: "") +
                    "&position=recommend"
                    + "&jumptype=" + jumpType, shareDetailUrl,
            enableList,
            shareShowMap,
            shareIconMap,
            clickListener, actionListener)
    }

    /**
     * Called by the load-more node after each comment page. It stops the loading indicator, allows
     * further pull-up only while hasMore is true, and ends any load the panel reports as still
     * running.
     */
    fun onLoadComplete(append: Boolean, hasMore: Boolean) {
       var  wgRefreshLayout = findViewById<WGRefreshLayout>(ViewIds.refreshLayout)
        if(wgRefreshLayout!=null){
            wgRefreshLayout?.setLoading(false)
        }
         wgRefreshLayout = findViewById<WGRefreshLayout>(ViewIds.refreshLayout)
        if(wgRefreshLayout!=null) {
            wgRefreshLayout?.setLoadEnabled(hasMore) // 是否可以加载更多
        }
        if (mContainerVc!!.isLoading()) {
            mContainerVc!!.finishLoading()
        }
    }
}
