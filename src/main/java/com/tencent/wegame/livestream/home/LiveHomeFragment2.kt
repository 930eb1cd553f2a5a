/*
 * Hosts the live-stream home screen: a tab indicator and a ViewPager whose pages are built from
 * the user's live tab list. A login-state observer requests the tab list and switches between the
 * state view and an error view. Each "my_live_tab_list_update" event may rebuild the pages; a
 * runnable posted after that rebuild creates the page controller and sets tabSwitchReady. An
 * incoming URI registers a "switchTab" action, and that action can run only once tabSwitchReady is
 * true. The fragment also tracks whether it handed out a video player so hiding or destroying the
 * view can release it, and it delegates its view getters to picAndBkgViewProvider.
 */
package com.tencent.wegame.livestream.home

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.service.ServiceManager
import com.tencent.gpframework.common.ALog
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.wegame.core.ContextHolder
import com.tencent.privaza.datasource.LazyFragment
import com.tencent.privaza.datasource.ActionRunner.Action
import com.tencent.privaza.datasource.ActionRunner
import com.tencent.wegame.framework.moment.section.Refreshable
import com.tencent.privaza.framework.common.device.UiUtils
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.privaza.framework.common.tabs.UriCallback
import com.tencent.wegame.livestream.LiveStreamModule
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.R
import com.tencent.privaza.livestream.drawIntoPool as cropBitmap
import com.tencent.privaza.livestream.equalsRecordingMismatches
import com.tencent.wegame.livestream.home.view.LiveTabIndicatorView
import com.tencent.wegame.livestream.home.view.behavior.DisplaySizeHelper as BehaviorSize
import com.tencent.wegame.livestream.protocol.getMyLiveTabs
import com.tencent.wegame.pagereport.PageInfo
import com.tencent.privaza.pagereport.ReportMode
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.service.business.MyLiveTabListUpdateEventParam
import com.tencent.wegame.service.business.PlayerProvider
import com.tencent.wegame.service.business.bean.TabBaseBean
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegame.widgets.viewpager.TabPageMetaData
import com.tencent.wegame.widgets.viewpager.TabPagerController
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.privaza.livestream.home.HomeViewRefs
import com.tencent.privaza.livestream.home.IndicatorCallback
import com.tencent.privaza.livestream.home.LiveHomeFragment
import com.tencent.privaza.livestream.home.PicAndBkgPageController
import com.tencent.privaza.livestream.home.ViewBinder

open class LiveHomeFragment2 : LazyFragment(), PlayerProvider,
    PageInfo, Refreshable, UriCallback, IndicatorCallback, HomeViewRefs, ViewBinder {

    companion object {
        /**
         * Held in the companion object, so every instance shares one drawable for the life of the
         * process and the resource is decoded at most once.
         */
        private var sharedBkgDrawable: Drawable? = null

        /**
         * Appends "/live_page" to the host, for example "x" gives "x/live_page".
         */
        fun buildLivePageUrl(host: String): String = "$host/live_page"
    }

    private val logger by lazy {
        ALog.ALogger("live", javaClass.simpleName)
    }

    /**
     * Pixel height of the toolbar, its top margin, the tab bar and the status bar, for example 100
     * + 20 + 80 + 60 = 260f; needs an attached context on first use.
     */
    private val recommendTabBkgHeight by lazy {
        val res = context!!.resources
        (res.getDimensionPixelSize(R.dimen.home_title_toolbar_real_height) +
            res.getDimensionPixelSize(R.dimen.home_title_toolbar_margin_top) +
            res.getDimensionPixelSize(R.dimen.home_title_tabbar_height)).toFloat() +
            UiUtils.getStatusBarHeight(context!!)
    }

    /**
     * Reuses the shared drawable when present; otherwise decodes the default background, passes it
     * through cropBitmap with the screen size and header height, and caches the result for all
     * instances.
     */
    private val recommendTabBkg by lazy {
        sharedBkgDrawable ?: run {
            val bitmap =
                BitmapFactory.decodeResource(
                    context!!.resources,
                    R.drawable.live_default_bkg_without_egg
                )
            val croppedBitmap = try {
                cropBitmap(bitmap, BehaviorSize.screenWidth(context!!), BehaviorSize.screenHeight(context!!), recommendTabBkgHeight)
            } finally {
                // The decoded source is recycled even if cropBitmap throws, so cropBitmap must
                // return a bitmap other than its input.
                bitmap.recycle()
            }
            BitmapDrawable(croppedBitmap).also {
                sharedBkgDrawable = it
            }
        }
    }

    /**
     * getTabItems reads myTabList; the event handler replaces it only when the incoming list
     * differs, while otherTabList is overwritten on every event.
     */
    protected var myTabList: List<TabBaseBean> = listOf()
    protected var otherTabList: List<TabBaseBean> = listOf()

    /**
     * All view getters and resetState forward to picAndBkgViewProvider, which must be assigned
     * before any of them is called.
     */
    override fun getViewPager() = picAndBkgViewProvider.getViewPager()

    override fun getFirstImageView() = picAndBkgViewProvider.getFirstImageView()

    override fun getSecondImageView() = picAndBkgViewProvider.getSecondImageView()

    override fun getThirdImageView() = picAndBkgViewProvider.getThirdImageView()

    override fun getHeaderView() = picAndBkgViewProvider.getHeaderView()

    override fun getFooterView() = picAndBkgViewProvider.getFooterView()

    override fun resetState() = picAndBkgViewProvider.resetState()

    override fun getRootView() = picAndBkgViewProvider.getRootView()

    protected lateinit var tabHelper: TabPagerController
    private lateinit var tab_indicator_view: LiveTabIndicatorView
    private lateinit var viewpager: ViewPager
    private lateinit var pageHelper: PageHelper
    /**
     * Recreated by the posted runnable after each page rebuild.
     */
    private var tabSwitcher: PicAndBkgPageController? = null

    override lateinit var picAndBkgViewProvider: HomeViewRefs

    /**
     * Set by providePlayer and cleared by releaseVideoPlayer, so a release happens only after a
     * player was handed out.
     */
    private var videoPlayerActive: Boolean = false

    /**
     * Gates the "switchTab" action; it is set only after a page rebuild finishes and is never
     * reset here.
     */
    private var tabSwitchReady: Boolean = false

    // Report manually only when the caller's report mode or name differs from this page's own
    private val needReportManually by lazy {
        autoReported && (eiReportMode != getReportMode() || eiReportName != getPageTag())
    }

    /**
     * True only when both the mode and a non-empty name were passed; a mode with name "" gives
     * false, which also makes needReportManually false.
     */
    private val autoReported by lazy {
        eiReportMode != null && !eiReportName.isNullOrEmpty()
    }

    /**
     * The safe cast turns a value of the wrong type into null instead of throwing.
     */
    private val eiReportMode by lazy {
        arguments?.get("_ei_report_mode") as? ReportMode
    }

    private val eiReportName by lazy {
        arguments?.get("_ei_report_name") as? String
    }

    override fun onLazyViewReady() {
        super.onLazyViewReady()
        // observeForever is not bound to a lifecycle, so onDestroyView must remove this observer
        // and unregister from EventBus.
        EventBus.getDefault().register(this)
        ServiceManager.getService(SessionServiceProtocol::class.java).observeLoginState()
            .observeForever(sessionListener)
    }

    override fun onViewInflated(view: View?) {
        super.onViewInflated(view)
        // The indicator and pager are required, while the tab management entry is optional and
        // gets a listener only if present.
        tab_indicator_view = view!!.findViewById(R.id.tab_indicator_view)
        view.findViewById<View>(R.id.tab_management_entry_view)?.let {
            it.setOnClickListener(
                TabManageClickListener(view, this)
            )
        }
        viewpager = view.findViewById(R.id.viewpager)

        pageHelper = PageHelper(view.findViewById<View>(R.id.page_helper_root_view))
        tabHelper = TabPagerController()
        // Pages are child fragments, so attaching them goes through onAttachFragment below.
        tabHelper.setupWithPageAdapter(
            tab_indicator_view,
            viewpager,
            childFragmentManager
        )
    }

    /**
     * Rebuilt on every call, so item indices always follow the current myTabList order; each
     * bean's id becomes the page key.
     */
    open fun getTabItems(): List<TabPageMetaData> = myTabList.map {
        TabPageItem(
            it,
            it.id,
            it.name,
            it
        )
    }

    /**
     * Uses pageHelper and tabHelper, which onViewInflated initializes.
     */
    private val sessionListener = Observer<SessionServiceProtocol.LoginState?> {
        when (it) {
            // Both success states request the tab list and show the state view if it is hidden.
            SessionServiceProtocol.LoginState.TICKET_SUCCESS -> {
                getMyLiveTabs(javaClass.simpleName + "|" + it)
                    .subscribe()
                if (!pageHelper.isStateShown) {
                    pageHelper.showState()
                }
            }
            SessionServiceProtocol.LoginState.LOGIN_SUCCESS -> {
                getMyLiveTabs(javaClass.simpleName + "|" + it)
                    .subscribe()
                if (!pageHelper.isStateShown) {
                    pageHelper.showState()
                }
            }
            else -> {
                pageHelper.showError(
                    0,
                    AppUtils.getString(R.string.live_main_fragment)
                )
                tabHelper.setPagesWithLimit(arrayListOf(), 1)
            }
        }
    }

    /**
     * Lets callers such as setIndicatorImage check the lateinit before touching it.
     */
    protected fun hasTabHelper(): Boolean = this::tabHelper.isInitialized

    override fun getLayoutResId(): Int = R.layout.fragment_live_main

    override fun getReportMode(): ReportMode = ReportMode.EI_WITH_DURATION

    override fun getPageTag(): String = "03004012"

    /** The report name its host page gives it (_pi_report_name). */
    override fun getPageName(): String = arguments?.getString("_pi_report_name") ?: ""

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        (childFragment as? LiveHomeFragment)?.registerProvider(this)
    }

    override fun onDestroyView() {
        // Reverses the registrations made in onLazyViewReady and releases any player this fragment
        // handed out.
        super.onDestroyView()
        releaseVideoPlayer()
        ServiceManager.getService(SessionServiceProtocol::class.java).observeLoginState()
            .removeObserver(sessionListener)
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only hiding releases the player; becoming visible again does not recreate one.
        if (hidden) {
            releaseVideoPlayer()
        }
    }

    private fun releaseVideoPlayer() {
        if (videoPlayerActive) {
            logger.info("[tryToReleaseVideoPlayer] about to release video player")
            VideoPlayerFactory.getInstance().releasePlayer()
            videoPlayerActive = false
        }
    }

    override fun onVisible() {
        super.onVisible()
        // needReportManually is lazy, so the decision is fixed the first time the page becomes
        // visible and begin and end calls stay paired.
        if (needReportManually) {
            getReportMode().reportVisibleBegin(ContextHolder.getApplicationContext(), this)
        }
    }

    override fun onInVisible() {
        super.onInVisible()
        if (needReportManually) {
            getReportMode().reportVisibleEnd(ContextHolder.getApplicationContext(), this)
        }
    }

    @Subscribe(topic = "my_live_tab_list_update")
    fun onMyLiveTabListUpdateEvent(eventParam: MyLiveTabListUpdateEventParam) {
        // otherTabList is replaced on every event even when myTabList is unchanged.
        otherTabList = eventParam.otherTabList
        var needReplace = false
        val changed = mutableListOf<Int>()
        // A false result counts as changed, and the recorded indices are used to index both lists
        // in the log.
        if (!myTabList.equalsRecordingMismatches(eventParam.myTabList, changed)) {
            changed.forEach {
                logger.info("[onMyLiveTabListUpdateEvent] myTabList[${it}] CHANGED, ${myTabList[it]} -> ${eventParam.myTabList[it]}")
            }
            myTabList = eventParam.myTabList
            needReplace = true
            logger.info("[onMyLiveTabListUpdateEvent] CHANGED, needReplace=$needReplace")
        } else {
            // Equal lists still force a rebuild while the state view is showing, for example an
            // empty initial list followed by an empty event after login hides the state view and
            // sets up the pages.
            needReplace = pageHelper.isStateShown
            logger.info("[onMyLiveTabListUpdateEvent] UNCHANGED, needReplace=${needReplace}")
        }
        if (needReplace) {
            pageHelper.hide()
            // The pages are emptied first and then set from getTabItems, selecting index 0.
            tabHelper.setPagesWithLimit(arrayListOf(), 1)
            tabHelper.setPagesAndSelect(getTabItems(), 1, 0)
            // Posted so the controller is built on a later pass of the main loop; if the fragment
            // has been destroyed by then, the runnable does nothing.
            tab_indicator_view.post(Runnable {
                if (alreadyDestroyed()) {
                    return@Runnable
                }
                tabSwitcher = PicAndBkgPageController(
                    tab_indicator_view,
                    getRootView(),
                    tabHelper,
                    this,
                    this,
                    null
                )
                resetState()
                tabSwitchReady = true
                // Retries a "switchTab" action that an earlier URI registered while tabSwitchReady
                // was still false.
                tryToRunAction("switchTab")
            })
        }
    }

    /**
     * Refreshes the current page if it is Refreshable and requests the tab list again.
     */
    override fun refresh() {
        (tabHelper.getFragmentAt(tabHelper.currentItem) as? Refreshable)?.refresh()
        getMyLiveTabs(javaClass.simpleName + "|onReselected").subscribe()
    }

    /**
     * canRun reports tabSwitchReady, so a URI that arrives before the first page rebuild waits
     * until the posted runnable retries it.
     */
    private fun createUriTask(uri: Uri) = object : Action {

        private val tag: String = "handleUri|switchTab"

        override fun canRun(): Boolean {
            // apply logs and then returns the same boolean.
            return tabSwitchReady.apply {
                logger.info("[${tag}] [checkCondition] result=${this}")
            }
        }

        override fun run() {
            // With no tab_id the action does nothing silently; an empty tab_id is turned into null
            // and only logs a warning.
            var tabId: String? = uri.getQueryParameter(Property.tab_id.name)
            if (tabId != null) {
                if (tabId.isEmpty()) {
                    tabId = null
                }
                if (tabId != null) {
                    // For "?tab_id=abc&x=1" with abc at index 2 and page 0 showing, page 2 is
                    // selected and then the page receives the URI.
                    val tabIndex = getTabItems().indexOfFirst { it.key == tabId }
                    if (tabIndex >= 0) {
                        if (tabHelper.currentItem == tabIndex) {
                            logger.info("[${tag}] [run] tabId=${tabId} hit, do nothing")
                        } else {
                            logger.info("[${tag}] [run] tabId=${tabId} found at index=${tabIndex} in myTabList, about to switch to the tab")
                            tabHelper.selectPage(tabIndex)
                        }
                        (tabHelper.getFragmentAt(tabIndex) as? UriCallback)?.onUri(uri)
                    } else {
                        logger.info("[${tag}] [run] tabId=${tabId} not found in myTabList, about to launch live_tab_detail with query=${uri.query}")
                        // An unknown tab_id opens "<scheme>://live_tab_detail?tab_id=abc&x=1",
                        // passing the encoded query through unchanged.
                        OpenSDK.peekInstance().handle(
                            activity!!,
                            context!!.resources.getString(R.string.app_page_scheme) + "://live_tab_detail?${uri.encodedQuery}"
                        )
                    }
                } else {
                    logger.warn("[${tag}] [run] invalid query-param[${Property.tab_id.name}], do nothing. uri=${uri.toString()}")
                }
            }
        }

    }

    /**
     * Each call creates a new player and sets the flag that lets hiding or destroying the view
     * release it.
     */
    override fun providePlayer(roomId: Long): VideoPlayerApi {
        return LiveStreamModule
            .createPlayer(context!!, roomId).also {
                logger.info("[getPlayer] about to create video player")
                videoPlayerActive = true
            }
    }

    override fun onUri(uri: Uri?) {
        // The URI must be non-null, and it is registered under the fixed key "switchTab" every
        // time.
        uri!!.apply {
            registerAction("switchTab", createUriTask(this))
        }.also {
            tryToRunAction("switchTab")
        }
    }

    override fun getIndicatorResId(index: Int): Int {
        // Returns a color value for every index.
        return context!!.resources.getColor(R.color.live_bkg_padding_color_default)
    }

    /**
     * No indicator is ever reported as selected.
     */
    override fun isIndicatorSelected(index: Int): Boolean = false

    override fun setIndicatorImage(picView: ImageView, index: Int) {
        // Can be called before onViewInflated, so it returns early until tabHelper exists.
        if (!hasTabHelper()) {
            return
        }
        // A negative index means the current page.
        val tabIndex = if (index >= 0) index else tabHelper.currentItem
        var fragment = tabHelper.getFragmentAt(tabIndex)
        // A missing fragment or missing arguments gives an empty Bundle, so tab type 0 and an
        // empty URL.
        val args = fragment?.arguments ?: Bundle()
        var tabType = args.getInt(Property.tab_type.name, 0)
        // Type 1 tabs ignore their URL and use recommendTabBkg; other types use their URL, or ""
        // when it is absent.
        var bkgUrl: String = args.getString(Property.tab_bkg_url.name, null)
            ?.let {
                if (tabType == 1) {
                    null
                } else {
                    it
                }
            } ?: ""
        val defaultDrawable = if (tabType == 1) {
            recommendTabBkg
        } else {
            try {
                picView.context.getDrawable(R.drawable.live_default_bkg_without_egg)
            } catch (e: Throwable) {
                recommendTabBkg
            }
        }
        // Loads at full screen size, with the chosen default drawable as both the placeholder and
        // the error image.
        ImageLoader.getLoader(context!!)
            .asDrawable(bkgUrl)
            .override(
                BehaviorSize.screenWidth(context!!),
                BehaviorSize.screenHeight(context!!)
            )
            .placeholder(defaultDrawable)
            .error(defaultDrawable)
            .dontTransform()
            .into(picView)
    }

}
