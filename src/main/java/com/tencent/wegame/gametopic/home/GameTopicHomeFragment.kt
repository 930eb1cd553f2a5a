/*
 * Shows a game topic's home page: a collapsing app bar holding a banner list, a tab strip, and a
 * view pager with one child fragment per tab. When the lazy view is ready it requests the tab list
 * with cache-then-network. handleTabList then fills the banners, turns the app bar fade listener
 * on or off, and builds a page for each non-empty tab. Tab duration reports and URI tab switches
 * are named actions, registered and triggered through tryToRunAction. Their canRun checks make
 * them wait until tabs exist, and handleTabList triggers them again once pages are set. Child
 * fragments get live players from this fragment, and the player service is paused on destroy.
 */
package com.tencent.wegame.gametopic.home

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.cache.RetrofitCacheHttp
import app.cache.ResultListener
import app.cache.mode.CacheMode
import app.service.ServiceManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.tencent.gpframework.common.ALog
import lib.common.list.adapter.core.DsAdapterBase as BaseBeanAdapter
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.datasource.LazyFragment
import com.tencent.privaza.datasource.ActionRunner.Action
import com.tencent.wegame.framework.moment.section.Refreshable
import com.tencent.privaza.framework.common.device.UiUtils
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.privaza.framework.common.tabs.UriCallback
import com.tencent.wegame.gametopic.Event
import com.tencent.wegame.gametopic.Property
import com.tencent.wegame.gametopic.R
import com.tencent.wegame.gametopic.TabReporter
import com.tencent.wegame.gametopic.protocol.FeesAdsBanner
import com.tencent.wegame.gametopic.protocol.GetGameTopicTabListProtocol
import com.tencent.wegame.gametopic.protocol.GetGameTopicTabListReq
import com.tencent.wegame.gametopic.protocol.GetGameTopicTabListRsp
import com.tencent.wegame.gametopic.protocol.TopicTabBaseBean
import com.tencent.privaza.gametopic.view.GameTopicTabIndicatorView
import com.tencent.wegame.pagereport.PageInfo
import com.tencent.privaza.pagereport.ReportMode
import com.tencent.wegame.service.business.AdsServiceProtocol
import com.tencent.wegame.service.business.ConfigServiceProtocol
import com.tencent.wegame.service.business.LiveStreamServiceProtocol
import com.tencent.wegame.service.business.PlayerEventListener
import com.tencent.wegame.service.business.PlayerProvider
import com.tencent.wegame.service.business.PlayerProviderRegistrar
import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegame.widgets.banner.BannerRecyclerView
import com.tencent.wegame.widgets.viewpager.TabPageMetaData
import com.tencent.wegame.widgets.viewpager.TabPagerController
import java.util.Properties
import org.jetbrains.anko.backgroundColorResource
import retrofit2.Call

/**
 * 游戏主页 fragment
 */
class GameTopicHomeFragment : LazyFragment(),
    PlayerProvider,
    PageInfo,
    Refreshable,
    UriCallback {

    /** 加载 tab 列表的原因 */
    enum class LoadReason {
        /**
         * The reason only appears in requestTabList's log tags, such as "[reqTabList|Init]"; the
         * request is the same for every reason.
         */
        Init,
        PageRetry,
        OnVisible,
        UserRefresh
    }

    /** 日志工具 */
    private val logger by lazy {
        // The log tag pairs the fixed module name with the runtime class's simple name.
        ALog.ALogger("gametopic", this.javaClass.simpleName)
    }

    /** 游戏 id */
    private val gameId: Long by lazy {
        // The id may be stored as a Long, String or Int. "123" becomes 123L, while "abc", any
        // other type or missing arguments all become 0L. The value is lazy, so it is read on first
        // use and not when the fragment is constructed.
        val value: Any? = arguments?.get(Property.game_id.name)
        when (value) {
            is Long -> value
            is String -> value.toLongOrNull()
            is Int -> value.toLong()
            else -> null
        } ?: 0L
    }

    /** 游戏话题 id */
    private val topicId: String by lazy {
        // Bundle.getString returns null when the value is missing or is not a String, and that
        // falls back to "".
        arguments?.getString(Property.topic_id.name) ?: ""
    }

    /** 初始选中的 tab id */
    private val initialTabId: String by lazy {
        // Any stored type is turned into a string, so a Long 12 becomes "12". That matches
        // handleTabList, which compares against each tab's id.toString().
        arguments?.get(Property.tab_id.name)?.toString() ?: ""
    }

    /** 从哪个页面进来 */
    private val from: String by lazy {
        // Like the tab id, any type is stringified, with "" when it is absent.
        arguments?.get(Property.from.name)?.toString() ?: ""
    }

    /** 导航栏高度 */
    private val navBarHeight: Int by lazy {
        // The status bar height is used as the collapsed toolbar's minimum height and as the page
        // helper's top margin. It needs a context, so it must first be read after the fragment is
        // attached.
        UiUtils.getStatusBarHeight(context).toInt()
    }

    /** 页面标签 */
    override fun getPageName(): String = Event.home_page.value

    /** 自定义参数 */
    override fun getExtraProperties(): java.util.Properties {
        // These three values go with every page report for this fragment.
        return Properties().apply {
            // 游戏 id
            setProperty(Property.game_id.name, gameId.toString())
            // 游戏话题 id
            setProperty(Property.topic_id.name, topicId)
            // 从哪个页面进来
            setProperty(Property.from.name, from)
        }
    }

    /** 上报模式 */
    override fun getReportMode(): ReportMode {
        return ReportMode.EI_WITH_DURATION
    }

    /** 加载内容所需的操作 */
    private val loadTabsAction: (LoadReason) -> (() -> Unit) = TabListRequestFactory(this)

    /** 请求列表数据 */
    private class TabListRequestFactory(val fragment: GameTopicHomeFragment) : (LoadReason) -> (() -> Unit) {
        // Each call returns a fresh action bound to the given reason.
        override fun invoke(p1: LoadReason): () -> Unit {
            return TabListRequestAction(this, p1)
        }
    }

    /** 请求列表数据，实现 */
    private class TabListRequestAction(
        private val factory: TabListRequestFactory,
        private val reason: LoadReason
    ) : (() -> Unit) {
        override fun invoke() {
            // Inside with, topicId, gameId, pageHelper and pageRetryAction all resolve on the
            // owning fragment.
            with(factory.fragment) {
                requestTabList(
                    reason,
                    topicId,
                    gameId,
                    DataLoader.Callback2<GetGameTopicTabListRsp> { code, msg, result ->
                        if (alreadyDestroyed()) {
                            return@Callback2
                        }
                        // On success requestTabList passes the server's result field as the code,
                        // so only a zero result reaches handleTabList. A non-zero result goes down
                        // the error path with its errmsg.
                        if (code == 0) {
                            pageHelper.hideLoading()
                            handleTabList(result)
                        } else {
                            // If an error view is already showing, for example after a failed
                            // retry, only a toast is shown. Otherwise the error view is shown, and
                            // its retry runs pageRetryAction.
                            if (pageHelper.hasError()) {
                                ToastUtils.showToast(activity!!, msg)
                            } else {
                                pageHelper.showError(code, msg, pageRetryAction)
                            }
                        }
                    })
            }
        }
    }

    /** 加载整个页面的数据，如果失败显示可重试的出错视图 */
    private val pageRetryAction:() -> Unit = {
        pageHelper.showLoading()
        loadTabsAction.invoke(LoadReason.PageRetry).invoke()
    }

    override fun getLayoutResId(): Int {
        // The layout must contain every id that onViewInflated looks up.
        return R.layout.fragment_gametopic_viewpager
    }

    override fun onLazyViewReady() {
        super.onLazyViewReady()
        // The loading view is shown before the first request, and the success callback hides it.
        pageHelper.showLoading()
        loadTabsAction.invoke(LoadReason.Init).invoke()
    }

    override fun onAttachFragment(childFragment: Fragment) {
        // A child fragment that implements PlayerProviderRegistrar gets this fragment as its
        // provider, so its players come from providePlayer. That call sets the flag that onDestroy
        // checks.
        super.onAttachFragment(childFragment)
        // 注册播放器提供者，让子 fragment 可以获取到播放器
        (childFragment as? PlayerProviderRegistrar)?.registerProvider(this)
    }

    override fun onDestroy() {
        // The player is paused only after the base class has finished its own teardown.
        super.onDestroy()
        // 释放视频播放器
        releaseVideoPlayer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 移除 AppBar 滑动事件监听
        if (this::appbarView.isInitialized) {
            appbarView.removeOnOffsetChangedListener(appBarOffsetListener)
        }
    }

    override fun onInVisible() {
        super.onInVisible()
        // 清理 banner 定时切换事件
        if (this::bannerListView.isInitialized) {
            // The banner was assigned in onViewInflated. Pausing here stops the auto-rotation
            // while the page is hidden.
            bannerListView.pauseAutoPlay()
        }
        // 上报 tab 时长
        registerAction("reportTabDurationEnd", buildDurationEndAction())
        tryToRunAction("reportTabDurationEnd")
    }

    override fun onVisible() {
        super.onVisible()
        // 恢复 banner 定时切换事件
        if (this::bannerListView.isInitialized) {
            // Auto-rotation resumes only if the banner view was set up.
            bannerListView.resumeAutoPlay()
        }
        // 上报 tab 时长
        registerAction("reportTabDurationBegin", buildDurationBeginAction())
        tryToRunAction("reportTabDurationBegin")
    }

    override fun refresh() {
        // refresh only current tab fragment
        val tabIdx = tabHelper.getCurrentItem()
        val frag = tabHelper.getFragmentAt(tabIdx)
        (frag as? Refreshable)?.refresh()
    }

    /** 上报 tab 时长开始的 Action */
    private fun buildDurationBeginAction(): Action {
        return object : Action {
            override fun canRun(): Boolean {
                // tabHelper is a lateinit assigned in onViewInflated, so an early call must not
                // touch it.
                if (!this@GameTopicHomeFragment::tabHelper.isInitialized) {
                    return false
                }
                val idx = tabHelper.getCurrentItem()
                // An index outside the page list fails this check; with 3 pages, only indices 0 to
                // 2 pass.
                return (idx >= 0) && (idx < tabHelper.pages.size)
            }

            override fun run() {
                val idx = tabHelper.getCurrentItem()
                // extra is the TopicTabBaseBean that handleTabList gives each page, and any other
                // extra is skipped.
                val tabBean = tabHelper.pages[idx]?.extra as? TopicTabBaseBean
                tabBean?.let {
                    TabReporter.reportTabDuration(
                        gameId,
                        topicId,
                        it.id.toString(),
                        it.type,
                        idx
                    )
                }
            }
        }
    }

    /** 上报 tab 时长结束的 Action */
    private fun buildDurationEndAction(): Action {
        return object : Action {
            /**
             * This mirrors the begin action, with the same guard against an unset or out-of-range
             * tabHelper.
             */
            override fun canRun(): Boolean {
                if (!this@GameTopicHomeFragment::tabHelper.isInitialized) {
                    return false
                }
                val idx = tabHelper.getCurrentItem()
                return (idx >= 0) && (idx < tabHelper.pages.size)
            }

            override fun run() {
                val idx = tabHelper.getCurrentItem()
                val tabBean = tabHelper.pages[idx]?.extra as? TopicTabBaseBean
                tabBean?.let {
                    // This sends the finish report for the tab that is current when the page
                    // becomes hidden.
                    TabReporter.reportTabDurationFinish(
                        gameId,
                        topicId,
                        it.id.toString(),
                        it.type,
                        idx
                    )
                }
            }
        }
    }

    override fun onUri(uri: Uri?) {
        // A null uri returns before anything is registered. Otherwise the switch is stored, so a
        // URI that arrives before the tabs load can still run later.
        registerAction("switchTab", buildUriSwitchAction(uri ?: return))
        tryToRunAction("switchTab")
    }

    /** 选中 tab 的Action  */
    private fun buildUriSwitchAction(uri: Uri): Action {
        return object : Action {
            private val hint = "handleUri|switchTab"

            override fun canRun(): Boolean {
                // The action may run only after handleTabList's posted block has set tabReady, and
                // every check is logged.
                return tabReady.run {
                    logger.info("[$hint] [checkCondition] result=$this")
                    this
                }
            }

            override fun run() {
                // The tab_id query parameter is matched against page keys, which are tab id
                // strings. For "?tab_id=7" the page with key "7" is chosen; a missing parameter or
                // an unknown id does nothing.
                val wantedTab = uri.getQueryParameter(Property.tab_id.name)
                wantedTab?.let {
                    val idx = tabHelper.pages.indexOfFirst { it.key == wantedTab }
                    if (idx >= 0) {
                        logger.info("[$hint] [run] about to set curTabIdx to $idx")
                        tabHelper.selectPage(idx)
                        val frag = tabHelper.getFragmentAt(idx)
                        (frag as? UriCallback)?.also {
                            logger.info("[$hint] [run] about to delegate to $it")
                            it.onUri(uri)
                        }
                    }
                }
            }
        }
    }

    private lateinit var bannerListView: BannerRecyclerView

    private lateinit var appbarView: AppBarLayout

    override fun onViewInflated(view: View?) {
        super.onViewInflated(view)

        if (view != null) {
            // 使用 appbarView 来控制 appbar 是否有折叠效果
            appbarView = view.findViewById(R.id.appbar_view)
            // banner 列表，自动轮播
            bannerListView = view.findViewById(R.id.banner_list_view)

            // 一个透明的view占位导航条的高度，一般用于设置状态栏颜色为透明色时占位
            navBarStatusBarView = view.findViewById(R.id.statusbar_placeholder_view)

            // 一个有最小高度限制的容器，让tab一直可见
            val toolbarView = view.findViewById<CollapsingToolbarLayout>(R.id.collapsing_layout_view)
            // The collapsing layout never shrinks below the status bar height, so the tab strip
            // below it stays in view when collapsed.
            toolbarView.minimumHeight = navBarHeight

            // tab 容器
            tabContainerView = view.findViewById(R.id.tab_container_view)
            // tab 列表控制器
            tabListView = view.findViewById(R.id.tab_list_view)
            // 使用 viewpager 加载 tab 内容
            viewpager = view.findViewById(R.id.viewpager)

            // page helper 容器
            pageHelperRootView = view.findViewById<ViewGroup>(R.id.page_helper_root_view).apply {
                // The page helper area gets a solid background and sits below the status bar, so
                // loading and error views are not hidden under it.
                backgroundColorResource = R.color.C4
                val lp = layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = navBarHeight
            }
        }

        (appbarView.layoutParams as CoordinatorLayout.LayoutParams).apply {
            // With a drag callback that always refuses, the user cannot drag the app bar itself.
            // It still collapses through nested scrolling from the pager content.
            behavior = AppBarLayout.Behavior().apply {
                setDragCallback(NonDraggableAppBarCallback())
            }
        }

        // This helper owns the loading and error views that the tab list callback switches
        // between.
        pageHelper = PageHelper(pageHelperRootView)

        // tab 切换控制器
        tabHelper = TabPagerController()
        // Pages are hosted by childFragmentManager, so their fragments are children, and
        // onAttachFragment sees them and registers the player provider.
        tabHelper.setupWithPageAdapter(tabListView, viewpager, childFragmentManager)
        tabHelper.setPageChangeListener(object :
            TabPagerController.SimplePageChangeListener() {
            override fun onPageChanged(
                oldIdx: Int,
                oldPage: TabPageMetaData?,
                newIdx: Int,
                newPage: TabPageMetaData?
            ) {
                // Every switch closes the old tab's duration and opens the new tab's, then reports
                // the switch itself. Pages whose extra is not a TopicTabBaseBean are skipped.
                super.onPageChanged(oldIdx, oldPage, newIdx, newPage)
                // 老 tab，应该上报时长结束
                (oldPage?.extra as? TopicTabBaseBean)?.let {
                    TabReporter.reportTabDurationFinish(
                        gameId,
                        topicId,
                        it.id.toString(),
                        it.type,
                        oldIdx
                    )
                }
                // 新 tab，应该上报时长开始和 tab 切换动作
                (newPage?.extra as? TopicTabBaseBean)?.let {
                    TabReporter.reportTabDuration(
                        gameId,
                        topicId,
                        it.id.toString(),
                        it.type,
                        newIdx
                    )
                    TabReporter.reportTabSwitch(
                        gameId,
                        topicId,
                        it.id.toString(),
                        it.type,
                        newIdx
                    )
                }
            }
        })

        // The placeholder starts opaque. handleTabList sets it to 0 when banners are present, and
        // the offset listener then fades it in.
        setNavBarAlpha(1f)
        // 状态栏使用深色模式
        UiUtils.setStatusBarDarkMode(true, activity!!.window)
    }

    private lateinit var navBarStatusBarView: View
    private lateinit var tabContainerView: View

    private lateinit var tabListView: GameTopicTabIndicatorView
    private lateinit var viewpager: ViewPager
    private lateinit var tabHelper: TabPagerController

    private lateinit var pageHelperRootView: ViewGroup
    private lateinit var pageHelper: PageHelper

    /**
     * This flag is set in providePlayer and cleared by releaseVideoPlayer, so the pause happens
     * once at most per created player.
     */
    private var videoPlayerCreated = false

    /**
     * This becomes true only in handleTabList's posted block and is never reset, so a pending
     * switch runs as soon as the first tab list is shown.
     */
    private var tabReady = false

    /**
     * The last banner state is kept, so the alpha is reset only when banners appear or disappear.
     */
    private var hasBanners = false

    /** 滑动时动态改变导航栏的背景 */
    private val appBarOffsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        if (alreadyDestroyed()) {
            return@OnOffsetChangedListener
        }
        // AppBarLayout offsets run from 0 when expanded down to -totalScrollRange when collapsed.
        // For a 300px range this gives [0, -300], and the helper computes the alpha from where the
        // offset falls, clamped at both ends.
        val range = FloatArray(2, init = {
            if (it == 0) 0f else 0f - appBarLayout!!.totalScrollRange
        })
        val value = floatArrayOf()
        val alpha = UiUtils.computeRegionWithEdge(
            verticalOffset.toFloat(),
            range,
            value,
            UiUtils.EdgeMode.CLAMP
        )
        setNavBarAlpha(alpha)
    }

    /** 用于 Behavior ，禁止拖动 appbar */
    class NonDraggableAppBarCallback : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            // Returning false here is what stops direct dragging of the app bar.
            return false
        }
    }

    /** 修改导航栏的背景，让折叠效果呈现出渐变效果 */
    private fun setNavBarAlpha(alpha: Float) {
        // Only the status bar placeholder fades, and the rest of the app bar is untouched.
        navBarStatusBarView.alpha = alpha
    }

    override fun providePlayer(id: Long): VideoPlayerApi {
        val liveService = ServiceManager.getService(LiveStreamServiceProtocol::class.java)
        // A new live player is created on every call for the given id. It needs an attached
        // context, because context!! throws otherwise.
        val player = liveService.createLivePlayer(context!!, id)
        logger.info("[getPlayer] about to create video player")
        videoPlayerCreated = true
        return player
    }

    /** 释放创建过的视频播放器 */
    private fun releaseVideoPlayer() {
        // The shared player service is paused only if a player was provided. Clearing the flag
        // makes a second call do nothing.
        if (videoPlayerCreated) {
            logger.info("[tryToReleaseVideoPlayer] about to release video player")
            val playerService =
                ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
            playerService?.pause()
            videoPlayerCreated = false
        }
    }

    /** tab的数据和显示 */
    class TopicTabPage(
        private val bean: TopicTabBaseBean,
        key: String,
        title: String,
        extra: Any?,
        private val fragment: GameTopicHomeFragment,
        private val rsp: GetGameTopicTabListRsp
    ) : TabPageMetaData(key, title, extra) {
        override fun createFragment(): Fragment? {
            // A wrapper fragment is used when the bean supplies one; otherwise the plain tab
            // fragment is used. Existing arguments are kept, and the shared keys are added to
            // them.
            val tabFragment = bean.buildTabWrapperFragment() ?: bean.buildTabFragment()
            val bundle = tabFragment!!.arguments ?: Bundle()
            bundle.putLong(Property.game_id.name, fragment.gameId)
            bundle.putString(Property.topic_id.name, fragment.topicId)
            bundle.putString(Property.topic_title.name, rsp.title)
            bundle.putString(Property.tab_fragment_name.name, tabFragment.javaClass.simpleName)
            bundle.putString(Property.tab_id.name, bean.id.toString())
            bundle.putString(Property.tab_name.name, bean.name)
            bundle.putParcelable(Property.tab_bean.name, bean)
            // 黑色标签文本
            bundle.putBoolean(Property.filter_tag_color_is_black.name, true)
            tabFragment.arguments = bundle
            return tabFragment
        }
    }

    private fun handleTabList(rsp: GetGameTopicTabListRsp) {
        // 组装 banner 数据，广告加载完成后插入到首位
        val rspBanners = ArrayList<Any?>().apply {
            // The ad is built only if the ad service exists and the app config enables feed ads.
            // It is created hidden and inserted later.
            ServiceManager.getService(AdsServiceProtocol::class.java)?.also { adsService ->
                val configService = ServiceManager.getService(ConfigServiceProtocol::class.java)
                if (configService.getAppConfig().isFeedAds) {
                    val ad = adsService.createFeedAd(
                        context!!,
                        Bundle().apply {
                            putString("", "")
                        })
                    ad?.setCallback(object : PlayerEventListener() {
                        override fun onFeedAdReady() {
                            // When the ad is ready, a FeesAdsBanner is put at position 0 of
                            // whichever adapter the banner holds at that time, if that adapter is
                            // still a BaseBeanAdapter.
                            if (bannerListView.originalAdapter is BaseBeanAdapter) {
                                (bannerListView.originalAdapter as BaseBeanAdapter).addItem(0, FeesAdsBanner())
                            }
                        }
                    })
                    ad?.hide()
                }
            }
            // Server banners follow; the ad never enters this list.
            addAll(rsp.banners)
        }
        // 设置 banner 数据
        bannerListView.adapter = BaseBeanAdapter(context!!)
            .apply {
                setItems(rspBanners)
            }
        // 通过是否有 banner 来控制折叠效果
        val newVal = rspBanners.isNotEmpty()
        if (hasBanners != newVal) {
            hasBanners = newVal
            setNavBarAlpha(if (hasBanners) 0f else 1f)
        }
        // The fade listener is active only when there are banners. Without banners the placeholder
        // stays opaque.
        if (hasBanners) {
            appbarView.addOnOffsetChangedListener(appBarOffsetListener)
        } else {
            appbarView.removeOnOffsetChangedListener(appBarOffsetListener)
        }

        // 状态归位
        tabHelper.setPagesWithLimit(emptyList(), 1)

        // 展示 tab
        val tabs = rsp.nonEmptyTabs
        // If initialTabId is "12" and the tab ids are [5, 12, 9], the index is 1. No match, or an
        // empty list, falls back to the first tab.
        var initialItemIdx = tabs.indexOfFirst { it.id.toString() == initialTabId }
        if (initialItemIdx < 0) {
            initialItemIdx = 0
        }
        // Each page's key and title come from the tab id and name. The bean is both the page's
        // extra, which the reporters and the switch action read, and its source of fragments.
        val tabList = tabs.map { TopicTabPage(it, it.id.toString(), it.name, it, this, rsp) }
        tabHelper.setPagesAndSelect(
            tabList,
            1,
            initialItemIdx
        )
        // The tab strip is hidden when there are one or zero tabs.
        tabContainerView.visibility = if (rsp.nonEmptyTabs.size > 1) View.VISIBLE else View.GONE
        // Posting runs this block in a later main-thread pass, after the pages have been set. It
        // sends the first duration report if the page is visible, marks tabs ready, then runs any
        // waiting switchTab.
        tabListView.post {
            if (alreadyDestroyed()) {
                return@post
            }
            if (isVisibleToUser) {
                // 手动触发首次上报
                tryToRunAction("reportTabDurationBegin")
            }
            tabReady = true
            // 执行等待中的 switchTab action
            tryToRunAction("switchTab")
        }
    }

    /** 请求 tab 列表数据 */
    private fun requestTabList(
        reason: LoadReason,
        topicId: String,
        gameId: Long,
        callback: DataLoader.Callback2<GetGameTopicTabListRsp>
    ) {
        // The request carries only the topic id and the game id; the reason is used just for
        // logging.
        val req = GetGameTopicTabListReq().apply {
            this.topicId = topicId
            this.gameId = gameId
        }
        logger.info("[reqTabList|$reason] req=${CoreContext.getGson().toJson(req)}")
        val call =
            CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(GetGameTopicTabListProtocol::class.java)
                .get(req)
        val t = object : ResultListener<GetGameTopicTabListRsp> {
            override fun onFailure(
                call: Call<GetGameTopicTabListRsp>,
                code: Int,
                msg: String,
                t: Throwable
            ) {
                logger.error("[reqTabList|$reason] [onFailure] $code($msg)")
                // A transport failure hands the callback a null result together with the failure
                // code. The fragment's callback uses the result only when the code is 0.
                callback.onResult(code, msg, null)
            }

            override fun onSuccess(call: Call<GetGameTopicTabListRsp>, response: GetGameTopicTabListRsp) {
                logger.info("[reqTabList|$reason] [onResponse] response=$response")
                callback.onResult(response.result, response.errmsg, response)
            }
        }
        // CacheThenNetwork reads the cache before the network, and the cache key is derived from
        // the built request.
        RetrofitCacheHttp.requestWithCallback(
            call,
            CacheMode.CacheThenNetwork,
            t,
            GetGameTopicTabListRsp::class.java,
            RetrofitCacheHttp.cacheKeyFor(call.request(), "")
        )
    }
}
