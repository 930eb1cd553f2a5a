/*
 * Shows the detail screen for one article. It reads the item, article and game ids from a deep
 * link or from extras, fetches the article through a cached network request, and on success fills
 * an article fragment plus a comment container and comment input, both taken from a looked-up
 * comment service. `initDelegate` fixes the order: content view, the comment-service check, intent
 * parsing, action bar, views, then `retry`, which shows the loading page and starts the request. A
 * load-more gesture resets a state node whose `applyState` stops the spinners. The action bar's
 * more button opens a share dialog with a complaint entry and traces report events.
 */
package com.tencent.wegame.homepage.tab

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.log2.Logger
import app.flow.node.FalseDefaultStateNode
import app.base.util.device.DensityUtils
import com.tencent.wegame.drawable2.player.NetworkUtils
import app.service.ServiceManager as WGServiceManager
import app.cache.CacheRequest
import app.cache.RequestCallback
import com.gta.free.cheats.mod.R
import com.tencent.gpframework.actionbar.ActionBarImageItem as ActionBarItem
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.privaza.ViewIds
import com.tencent.wegame.common.share.CommonShareHelper
import com.tencent.wegame.common.share.ShareItemClickListener
import com.tencent.wegame.common.share.ShareType
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.DataWrap
import com.tencent.wegame.core.ServerConfig
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.core.report.ReportUtils as RT
import com.tencent.wegame.core.utils.NumberFormatter
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.privaza.framework.common.feed.FeedType
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.wegame.homepage.ArtcleInfoParam
import com.tencent.wegame.homepage.ArticleCommentsButtonController
import com.tencent.wegame.homepage.ArticleInfoService
import com.tencent.wegame.homepage.GameTabArticleController
import com.tencent.wegame.homepage.ResponseArticlesInfo
import com.tencent.wegame.main.commont_api.CommentServiceProtocol
import com.tencent.wegame.main.commont_api.PopupStyle
import com.tencent.wegame.main.commont_api.VoidCallback
import com.tencent.wegame.service.business.FeedSourceConfig
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import retrofit2.Call
import retrofit2.Response
import java.util.ArrayList
import java.util.HashMap
import java.util.Properties

class GameTabArticleActivity : ActionBarPage() {

    private val commentsButtonController = ArticleCommentsButtonController()
    /**
     * Both comment objects are null when no `CommentServiceProtocol` is found. `initDelegate` and
     * `setupCommentListener` check for that, and every later `!!` on these fields depends on that
     * check having passed.
     */
    private val containerVc = WGServiceManager.findService(CommentServiceProtocol::class.java)?.createContainerVc()
    private val commentController = WGServiceManager.findService(CommentServiceProtocol::class.java)?.createCommentController()
    /**
     * The article fragment is attached to `view_stub` only after a successful load, right before
     * the article is bound to it.
     */
    val articleModel = GameTabArticleController()
    private lateinit var articleId: String
    private var pageHelper: PageHelper? = null
    private lateinit var session: SessionServiceProtocol
    private var nickName: String? = null
    private var articleTitle: String? = null
    private var shareTitle: String? = null
    private var cover: String? = null
    /**
     * Stays empty until a load succeeds, and the share dialog passes it as it is.
     */
    private var shareArticleId: String = ""
    private lateinit var iid: String
    private lateinit var gameId: String
    /**
     * Assigned in `initViews`. Both `onLoadMore` and the success path of `loadArticle` call
     * `reset` on it, so neither may run before `initViews`.
     */
    lateinit var mLoadMoreSponsor: FalseDefaultStateNode

    companion object {
        private val logger = Logger("MainActivity", "DetailArticlesActivity")
    }

    /**
     * When the intent carries a URI, its query parameters win over extras; otherwise extras are
     * used. A missing value becomes "". For example, a link with iid=5 plus an extra iid=7 gives
     * iid "5".
     */
    private fun parseIntent() {
        if (intent.data == null) {
            iid = intent.getStringExtra("iid") ?: ""
            articleId = intent.getStringExtra("articleId") ?: ""
            gameId = intent.getStringExtra("gameId") ?: intent.data?.getQueryParameter("gameId") ?: ""
        } else {
            gameId = intent.data?.getQueryParameter("gameId") ?: intent.getStringExtra("gameId") ?: ""
            iid = intent.data.getQueryParameter("iid") ?: intent.getStringExtra("iid") ?: ""
            articleId = intent.data.getQueryParameter("articleId") ?: intent.getStringExtra("articleId") ?: ""
        }
        // `session` is read only by the complaint click in the share dialog, so parsing must
        // happen before that dialog can open.
        session = WGServiceManager.findService(SessionServiceProtocol::class.java)
    }

    override fun getPageName(): String {
        return "game_tab_article_detail"
    }

    private fun initActionBar() {
        setTitle(AppUtils.getString(R.string.details_txt))
        setTitleTextColor(resources.getColor(R.color.C7))
        setTitleTextSizeWithUnit(0, resources.getDimensionPixelSize(R.dimen.T3))
        val more = ActionBarItem()
        more.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Fixed pos "3" and type "1" plus the two ids form the base properties for both
                // trace events sent from the share dialog.
                val properties = Properties()
                properties.setProperty("pos", "3")
                properties.setProperty("type", "1")
                properties.setProperty("iid", iid)
                properties.setProperty("gameId", gameId)
                showShareDialog(properties)
            }
        })
        simpleActionBar.addImageItem(more)
        more.setIcon(R.drawable.actionbar_more_black)
        // 13 dp is converted to pixels and used as the left and right padding of the more icon.
        val padding = DensityUtils.dp2px(context, 13f)
        more.setPadding(padding, 0, padding, 0)
    }

    private fun initViews() {
        pageHelper = PageHelper(contentView.findViewById<View>(R.id.page_helper_root_view))
        attachFragmentToContainer(commentController!!.getAdapter(), R.id.viewstub_input)
        // Pull-to-refresh is turned off; only loading more at the bottom stays possible.
        findViewById<WGRefreshLayout>(ViewIds.refresh_layout).setRefreshEnabled(false)
        findViewById<WGRefreshLayout>(ViewIds.refresh_layout).setLoadEnabled(true)
        findViewById<WGRefreshLayout>(ViewIds.refresh_layout).setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {}

            override fun onLoadMore() {
                // Resetting the node leads, through its `applyState`, to `updateLoadState` being
                // called.
                mLoadMoreSponsor.reset()
            }
        })
        mLoadMoreSponsor = object : FalseDefaultStateNode(hostedViewController) {
            override fun applyState(outOfData: Boolean, loadMoreSuccess: Boolean) {
                updateLoadState(outOfData, loadMoreSuccess)
            }
        }
    }

    /**
     * Stops the load-more spinner and keeps load-more enabled only when the last load succeeded,
     * so a failed load turns the gesture off. It also stops the comment container's own loading if
     * it is still running.
     */
    fun updateLoadState(outOfData: Boolean, loadMoreSuccess: Boolean) {
        findViewById<WGRefreshLayout>(ViewIds.refresh_layout)?.setLoading(false)
        findViewById<WGRefreshLayout>(ViewIds.refresh_layout)?.setLoadEnabled(loadMoreSuccess)
        if (containerVc!!.isLoading()) {
            containerVc!!.stopLoading()
        }
    }

    override fun initDelegate() {
        super.initDelegate()
        setContentView(R.layout.activity_game_tab_article)
        setupCommentListener()
        // If either comment object is missing, `setupCommentListener` has already called `finish`,
        // and this return skips parsing, view setup and loading.
        if (containerVc == null || commentController == null) {
            return
        }
        parseIntent()
        initActionBar()
        initViews()
        retry()
    }

    /**
     * When the comment icon is tapped, the outer scroll view moves to the top of the parent of the
     * reply list. `fling(0)` first halts any running fling so that it does not fight the smooth
     * scroll.
     */
    fun setupCommentListener() {
        if (containerVc == null || commentController == null) {
            finish()
            return
        }
        commentController!!.setOnCommentIconClickListener(object : VoidCallback {
            override fun run() {
                val replyView = containerVc!!.getContainerViewController().recyclerView
                if (replyView != null) {
                    findViewById<NestedScrollView>(ViewIds.scroll_view).fling(0)
                    findViewById<NestedScrollView>(ViewIds.scroll_view).smoothScrollTo(0, (replyView.parent as ViewGroup).top)
                }
            }

        })
    }

    /**
     * Builds the query from `iid` and `articleId`, creates the article service on the PROFILE
     * Retrofit instance and sends the call through `CacheRequest`.
     */
    private fun loadArticle() {
        val param = ArtcleInfoParam()
        param.iid = iid
        param.article_id = articleId
        val request = CoreContext.getRetrofit(ServiceType.PROFILE).create(ArticleInfoService::class.java).query(param)
        CacheRequest.request(request, object : RequestCallback<DataWrap<ResponseArticlesInfo>> {
            override fun onSuccess(call: Call<DataWrap<ResponseArticlesInfo>>, response: Response<DataWrap<ResponseArticlesInfo>>) {
                // The response can arrive after the screen has closed, so both callbacks stop
                // early in that case.
                if (alreadyDestroyed()) {
                    return
                }
                val data: DataWrap<ResponseArticlesInfo>? = response.body()
                // A null body shows the disconnect error, while a body with null data shows code
                // -1 with the default message. Both report a failure and offer `retry`.
                if (data == null) {
                    GameTabArticleController.getLogger().info("load more article error ")
                    RT.report("ArticleInfoService", false)
                    pageHelper?.showError(PageHelper.disconnectCode, PageHelper.disconnectMessage, this@GameTabArticleActivity::retry)
                    return
                }
                if (data.data == null) {
                    GameTabArticleController.getLogger().info("load more article error ")
                    RT.report("ArticleInfoService", false)
                    pageHelper?.showError(-1, PageHelper.defaults.getDefaultMessage(), this@GameTabArticleActivity::retry)
                    return
                }
                // Order on success: hide the page helper, attach the article fragment, store the
                // share fields, bind the article, then set up comments.
                pageHelper?.hide()
                attachFragmentToContainer(articleModel, R.id.view_stub)
                // `result` is only logged here. The rest of the path runs whatever its value is.
                GameTabArticleController.getLogger().info(" detail article onResponse  >> success = ${data.result == 0}")
                val articleInfo = data.data!!
                nickName = articleInfo.owner_info?.nick
                articleTitle = articleInfo.title
                shareArticleId = articleInfo.article_id ?: ""
                if (articleInfo.cover!!.contains("http")) {
                    cover = articleInfo.cover
                } else {
                    cover = "http:" + articleInfo.cover
                }
                // The share description is the article content passed through
                // `NumberFormatter.format`.
                shareTitle = NumberFormatter.format(articleInfo.content)
                articleModel.bindArticle(articleInfo)
                // Without feeds data the article stays shown, but the comment section is never
                // attached and the load-more node is not reset.
                val feedsData = articleInfo.feeds_data ?: return
                // A null or empty owner uid gives 0; otherwise the uid is parsed, so "1024" gives
                // 1024.
                val faceId: Int = if (articleInfo.owner_info?.uid.isNullOrEmpty()) 0 else (articleInfo.owner_info?.uid ?: "0").toInt()
                // A `gameId` that fails to parse, such as "", gives 0, while "42" gives 42.
                val thumbsType: Int = try { gameId.toInt() } catch (e: Exception) { 0 }
                commentController!!.bindFeed(faceId, iid, FeedSourceConfig.FeedSourceType.RE_ARTICLE, thumbsType)
                commentController!!.setInputEnabled(true)
                commentController!!.updateCounts(feedsData.great_num, feedsData.can_great, feedsData.in_comm_num)
                // The container gets the same feed type, owner uid, iid and game id as the comment
                // controller. Its progress is then set from the hot and in-comment counts before
                // it is attached to `view_stub2`.
                containerVc!!.show(FeedSourceConfig.FeedSourceType.RE_ARTICLE, articleInfo.owner_info?.uid, iid, commentController, PopupStyle.ACTIVITY, gameId)
                containerVc!!.setProgress(feedsData.hot_comm_num, feedsData.in_comm_num)
                attachFragmentToContainer(containerVc.getContainerViewController(), R.id.view_stub2)
                // Starts the load-state cycle only once the comment container is in place.
                mLoadMoreSponsor.reset()
                RT.report("ArticleInfoService", true)
            }

            // A transport failure is treated like a null body: disconnect error, failure report,
            // and `retry` offered.
            override fun onFailure(call: Call<DataWrap<ResponseArticlesInfo>>, t: Throwable) {
                if (alreadyDestroyed()) {
                    return
                }
                GameTabArticleController.getLogger().info(" detail article onFailure  >> failure ")
                RT.report("ArticleInfoService", false)
                pageHelper?.showError(PageHelper.disconnectCode, PageHelper.disconnectMessage, this@GameTabArticleActivity::retry)
            }

        })
    }

    // 重试加载按钮点击回调
    private fun retry() {
        // Used for the first load and as the retry action of every error page.
        pageHelper?.showLoading()
        loadArticle()
    }

    /**
     * The only extra entry added to the dialog is the complaint item, with its label and icon.
     * `params` are the base properties for the trace events.
     */
    private fun showShareDialog(params: Properties) {
        val shareTypeList = ArrayList<ShareType>()
        shareTypeList.add(ShareType.SHARE_TYPE_REPORT)
        val complainTypeMap = object : HashMap<ShareType, String>() {
            init {
                put(ShareType.SHARE_TYPE_REPORT, AppUtils.getString(R.string.complain_txt))
            }
        }
        var customViewMap: MutableMap<ShareType, Int> = HashMap()
        customViewMap[ShareType.SHARE_TYPE_REPORT] = R.drawable.access_default_img
        val customViewClickListener: ShareItemClickListener = object : ShareItemClickListener {
            override fun onItemClick(view: View, type: ShareType): Boolean {
                // When offline, a toast is shown and true is returned, so the dialog treats the
                // tap as handled.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.show(AppUtils.getString(R.string.no_network));
                    return true;
                }
                var isHandled = false
                if (ShareType.SHARE_TYPE_REPORT == type) {
                    // A user who is not logged in is sent to the login page. Otherwise the expose
                    // page opens with this `iid` as uuid and the `DYNAMIC_STATE` type value. Other
                    // types return false and keep the helper's default handling.
                    if (!session.isLoggedIn) {
                        OpenSDK.peekInstance().handle(activity, context.resources.getString(R.string.app_page_scheme) + "://app_login")
                    } else {
                        OpenSDK.peekInstance().handle(activity, context.resources.getString(R.string.app_page_scheme) + "://app_expose?uuid=" + iid + "&type=" + FeedType.DYNAMIC_STATE.value)
                    }
                    isHandled = true
                }
                return isHandled
            }
        }
        val listener: CommonShareHelper.ShareActionListener = object : CommonShareHelper.ShareActionListener {
            override fun onItemShared(shareType: ShareType) {
                // Cloned so that the channel key does not leak into `params`, which `onStart` also
                // sends.
                val shareParams = params.clone() as Properties
                if (shareType != null) {
                    // Four share types map to "1" through "4"; any other type sends its enum name,
                    // for example "SHARE_TYPE_REPORT".
                    val shareChannel: String = when (shareType) {
                        ShareType.SHARE_TYPE_WX_PYQ -> {
                            "1"
                        }
                        ShareType.SHARE_TYPE_WX_FRIEND -> {
                            "2"
                        }
                        ShareType.SHARE_TYPE_QZONE -> {
                            "3"
                        }
                        ShareType.SHARE_TYPE_QQ -> {
                            "4"
                        }
                        else -> {
                            shareType!!.name
                        }
                    }
                    shareParams["channel"] = shareChannel
                }
                // The event is skipped when no report service is registered.
                val service = WGServiceManager.findService(ReportServiceProtocol::class.java)
                if (service != null) {
                    service.traceEvent(context, "15001002", shareParams)
                }
            }

            override fun onStart() {
                val service = WGServiceManager.findService(ReportServiceProtocol::class.java)
                if (service != null) {
                    service.traceEvent(context, "15001001", params)
                }
            }
        }
        // in-app page link to this article
        val roomShareParam = Uri.Builder().scheme(context.resources.getString(R.string.app_page_scheme))
                .authority("game_tab_article_detail")
                .appendQueryParameter("iid", iid)
                .appendQueryParameter("articleId", articleId)
                .appendQueryParameter("gameId", gameId).build().toString()
        // Each missing field has a fallback: the title falls back to a string built with the
        // nickname or "", the description to one built with the app name, and the cover to "". The
        // web link carries `iid`, `article_id` and a fixed position. `roomShareParam` uses the
        // same authority as `getPageName` and the same query keys that `parseIntent` reads, so
        // opening it rebuilds this screen.
        CommonShareHelper.showShareDialog(
                context as Activity,
                shareArticleId,
                "article_share",
                articleTitle
                        ?: AppUtils.getString(R.string.some_one_publish_dynamic, nickName
                                ?: ""),
                shareTitle
                        ?: AppUtils.getString(R.string.dynamic_wg, AppUtils.getAppName()),
                cover ?: "",
                ServerConfig.baseUrl + "/app/game/info/index.html?iid=" + iid + "&article_id=" + articleId + "&position=gamearea",
                roomShareParam,
                shareTypeList,
                complainTypeMap,
                customViewMap,
                customViewClickListener,
                listener)
    }
}
