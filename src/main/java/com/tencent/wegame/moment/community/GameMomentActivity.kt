/*
 * Shows one org's community page. It reads the org id from the launching intent, builds the
 * header, game package, buttons, banners and fading title and footer sections, then loads data in
 * two steps. The header request builds the tab list and pager, and its success starts the body
 * request, which fills the buttons, tabs and header body. When the user is in the org, the body
 * request also starts a periodic online-time report timer. Event bus messages reload the body,
 * show or hide the time clock, or close older pages open for the same org; the timer follows
 * onStart and onStop.
 */
package com.tencent.wegame.moment.community

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.appbase.PresenterActivity
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.i.EventBus as UniqueEventBus
import com.tencent.privaza.i.Subscribe as UniqueSubscribe
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.privaza.framework.common.locale.AppUtils as ResGet
import com.tencent.wegame.framework.common.number.NumberParser
import com.tencent.wegame.framework.dslist.ElwinPullDownRefreshView
import com.tencent.wegame.framework.dslist.ScrollCallback
import com.tencent.wegame.framework.moment.display.DimenUtil
import com.tencent.privaza.main.individual_api.IndividualProtocol
import com.tencent.privaza.main.individual_api.StateListener
import com.tencent.wegame.moment.R
import com.tencent.privaza.moment.community.protocol.OrgBodyParams
import com.tencent.privaza.moment.community.protocol.OrgBodyResponse
import com.tencent.privaza.moment.community.protocol.OrgBodyService
import com.tencent.privaza.moment.community.protocol.OrgHeaderParams
import com.tencent.privaza.moment.community.protocol.OrgHeaderResponse
import com.tencent.privaza.moment.community.protocol.OrgHeaderService
import com.tencent.privaza.moment.community.protocol.StoreInfo
import com.tencent.wegame.moment.community.views.UnionTimeClock
import com.tencent.wegame.moment.fmmoment.GameMomentFragment
import com.tencent.wegame.moment.fmmoment.MomentFeedType
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.privaza.moment.helper.FeedTabs
import com.tencent.privaza.moment.models.GameTab
import com.tencent.wegame.moment.util.OrderOption
import com.tencent.wegame.moment.util.UrlUtils
import com.tencent.wegame.moment.views.DockingNestedScrollView
import com.tencent.wegame.moment.views.showOrderSelector
import com.tencent.wegame.moment.views.VisibilityListener
import com.tencent.wegame.moment.views.VisibleTagChecker
import com.tencent.wegame.service.business.ActionCallback
import com.tencent.wegame.service.business.GameStoreServiceProtocol
import com.tencent.wegame.service.business.GlobalEvent_IMExitRoom
import com.tencent.wegame.service.business.IntHolder
import com.tencent.wegame.service.business.MomentServiceProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.widgets.viewpager.TabPageMetaData
import com.tencent.wegame.widgets.viewpager.TabPagerController
import app.cache.ConnectState
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.service.ServiceManager
import foundation.runtime.tools.base.log.LogUtil
import app.log2.Logger
import com.tencent.wegame.drawable2.player.NetworkUtils
import java.util.Properties
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import com.tencent.privaza.moment.community.OnlineTimeReporter

class GameMomentActivity : PresenterActivity(), View.OnClickListener {

    /**
     * Set to true only in onStart, once a loaded body says the user is in the org; while it is
     * false, each successful body response with in_org == 1 starts the report timer again.
     */
    private var joinedOrg: Boolean = false
    /**
     * Set by IntHolder events (value 2 sets it, value 1 clears it); while true, onStart does not
     * restart the report timer.
     */
    private var roomExited: Boolean = false
    /**
     * Timer and task currently scheduled; both are null when no report is running, and
     * cancelReportTimer resets both.
     */
    private var reportTimer: Timer? = null
    private var reportTask: TimerTask? = null
    /**
     * Incremented on every cancel; a background fetch captures it when it starts and installs its
     * timer only if the value is unchanged, so a cancel or a newer start in between discards that
     * fetch.
     */
    private var reportGeneration = 0

    /**
     * Empty until initDelegate reads it from the intent; sections get it as a string or as a Long
     * parsed by NumberParser.
     */
    private var orgId = ""

    companion object {
        val logger = Logger("GameMomentActivity")
        /**
         * The position in this list is the index stored in the order button's tag; index 0 is the
         * label shown each time the tabs are set up.
         */
        val sortOptions: List<OrderOption> = listOf(
            OrderOption(ResGet.getString(R.string.feed_name_new_comment), MomentFeedType.GENERAL.code),
            OrderOption(ResGet.getString(R.string.feed_name_new_public), MomentFeedType.TIME.code),
            OrderOption(ResGet.getString(R.string.feed_name_new_hot), MomentFeedType.NEW_HOT.code)
        )
        /**
         * Scroll distance over which the title and footer alpha goes from 0 to 1 in
         * scrollListener.
         */
        val scrollThreshold:Int = DimenUtil.dp2px(100f)
    }

    private lateinit var pageHelper: PageHelper
    /**
     * Assigned only when a header response succeeds, unlike the other lateinit fields, which
     * initDelegate sets; onClick checks isInitialized before using it.
     */
    private lateinit var tabHelper: TabPagerController
    private lateinit var gameHeaderManager: OrgHeaderPresenter
    private lateinit var gamePackageManager: ActionCallback
    private lateinit var gameButtonsManager: GameButtonsSection
    private lateinit var gameBannerManager: GameBannerLoader
    private lateinit var roomBannerManager: RoomBannerManager
    private lateinit var orgHeaderOpacity: VisibleTagChecker
    private lateinit var orgFooterOpacity: VisibleTagChecker

    /**
     * Rebuilt on each header success: the general tab first, then the info tabs, then the category
     * tabs; onClick indexes it with the pager's current item.
     */
    private val tabPages:MutableList<TabPageMetaData> = mutableListOf()

    override fun getPageName(): String {
        return "moment_main"
    }

    /**
     * Order matters: the content view must exist before any findViewById, orgId must be read
     * before the sections that receive it are built, and requestHeader comes last so every section
     * exists when its callbacks run.
     */
    override fun initDelegate() {
        super.initDelegate()
        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtils.setStatusBarDarkMode(this, false)

        setContentView(R.layout.activity_moment_game_v3)
        orgId = UrlUtils.getOrgIdFromIntent(intent)
        // Registered before bindListeners posts the same-org message, so this page also receives
        // its own post; onUniqueEvent ignores it because the hashCode matches.
        UniqueEventBus.getInstance().register(this)

        pageHelper = PageHelper(findViewById(R.id.page_helper_root_view))
        gameHeaderManager = OrgHeaderPresenter(findViewById(R.id.org_room_header),
            findViewById(R.id.org_title_nav),
            findViewById(R.id.org_online_footer),
            findViewById(R.id.org_room_drawer),
            orgId)
        // The returned callback's onAction runs at the start of every body request.
        gamePackageManager = ServiceManager.getService(GameStoreServiceProtocol::class.java)
            .createGameListFragment(
                findViewById(R.id.game_package),
                R.id.download_progress, R.id.game_open,
                NumberParser.parseLong(orgId))!!
        gameButtonsManager = GameButtonsSection(findViewById(R.id.game_button_container),
            orgId)
        gameBannerManager = GameBannerLoader(findViewById(R.id.game_banner), NumberParser.parseLong(orgId))
        roomBannerManager = RoomBannerManager(findViewById(R.id.org_room_banner),
            findViewById(R.id.org_room_drawer), orgId)
        orgHeaderOpacity = VisibleTagChecker(findViewById(R.id.org_title_container))
        orgFooterOpacity = VisibleTagChecker(findViewById(R.id.org_online_footer))
        // Every time the footer becomes visible, the listener sends an exposure report carrying
        // the org id.
        orgFooterOpacity.setListener(footerListener)

        bindListeners()
        requestHeader()
    }

    private val footerListener = object : VisibilityListener {
        override fun onShow() {
            ExposeReporter.reportEvent("50002002", Properties().apply {
                put("org_id", orgId)
            })
        }

        // Hiding the footer reports nothing.
        override fun onHide() {
        }
    }

    private val scrollListener =
        NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (v !is DockingNestedScrollView) return@OnScrollChangeListener
            // Half the avatar height is subtracted so the fade starts only after scrolling past
            // the middle of the avatar. With an avatar height of 120 px and a threshold of 300 px,
            // scrollY 60 gives 0, scrollY 210 gives 0.5 and scrollY 360 gives 1.0; smaller scrolls
            // give negative values.
            val textAlpha = (scrollY - findViewById<View>(R.id.org_room_header).findViewById<View>(R.id.org_avatar).height / 2) * 1.0f / scrollThreshold
            orgHeaderOpacity.updateAlpha(textAlpha)
            orgFooterOpacity.updateAlpha(textAlpha)
            // Line is the button container's top plus the border's own height; with a top of 800
            // and a height of 40, the border appears once scrollY is above 840 and hides again at
            // 840 or less.
            val borderShowLineYPos = findViewById<View>(R.id.game_button_container).top + findViewById<View>(R.id.org_float_border).height
            // Visibility is written only when it changes, so repeated scroll events at the same
            // side of the line do nothing.
            if (findViewById<View>(R.id.org_float_border).visibility == View.INVISIBLE && scrollY > borderShowLineYPos) {
                findViewById<View>(R.id.org_float_border).visibility = View.VISIBLE
            } else if (findViewById<View>(R.id.org_float_border).visibility == View.VISIBLE && scrollY <= borderShowLineYPos
            ) {
                findViewById<View>(R.id.org_float_border).visibility = View.INVISIBLE
            }
        }

    /**
     * Each callback from the pull-down container reloads only the body; the header and tabs are
     * kept.
     */
    private val scrollCallback = object : ScrollCallback {
        override fun onScrollChanged() {
            requestBody()
        }
    }

    private fun bindListeners() {
        findViewById<View>(R.id.nav_back_white_btn_view).setOnClickListener(this)
        findViewById<ElwinPullDownRefreshView>(R.id.org_pull_down_container).setScrollCallback(
            scrollCallback)
        findViewById<ImageView>(R.id.moment_publish).setOnClickListener(this)
        findViewById<ImageView>(R.id.org_more_button).setOnClickListener(this)

        findViewById<DockingNestedScrollView>(R.id.org_collapse_body).setOnScrollChangeListener(scrollListener)
        // Lets other open pages of the same org close themselves
        UniqueEventBus.getInstance().post("game_moment", mapOf(
            "hashCode" to hashCode(),
            "orgId" to orgId
        ))
    }

    /**
     * The sections start their own loading first, then the body is fetched network-only; both
     * callbacks return early once the activity is destroyed, before touching any view.
     */
    private fun requestBody() {
        gamePackageManager.onAction()
        roomBannerManager.loadRooms()
        gameBannerManager.clear()
        val bodyParams = OrgBodyParams(orgId)
        val bodyCall = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(OrgBodyService::class.java).postReq(bodyParams)
        RetrofitCacheHttp.requestWithCallback(bodyCall, CacheMode.NetworkOnly, object :
                ResultListener<OrgBodyResponse> {
                override fun onSuccess(call: Call<OrgBodyResponse>, response: OrgBodyResponse) {
                    if(alreadyDestroyed()) {
                        return
                    }
                    // Priority 1 touches only the button container and the header's online part.
                    setButtonsVisibility(1, View.VISIBLE)
                    // processTabs may move the activity tab to index 5, and updateGameButtons
                    // looks for it there, so this order must be kept.
                    processTabs(response.tabs)
                    updateGameButtons(response.tabs, response.gift_info)
                    gameHeaderManager.setBodyBean(response)
                    if (response.in_org == 1 && !joinedOrg) {
                        startReportTimer(context, orgId, 1)
                    }

                    // Stays 0 when the intent has no data URI or no "from" query parameter;
                    // otherwise it is NumberParser's result for that parameter.
                    var from = 0;
                    if (intent != null) {
                        val uri = intent.data
                        if(uri != null) {
                            val param = uri.getQueryParameter("from")
                            if(param != null) {
                                from = NumberParser.parseInt(param)
                            }
                        }
                    }
                    ExposeReporter.reportEvent("02001005", Properties().apply {
                        put("org_id", orgId)
                        put("pageId", "single_game_community_homepage")
                        put("from", from)
                        put("join", response.in_org)
                    })
                }

                override fun onFailure(
                    call: Call<OrgBodyResponse>,
                    code: Int,
                    msg: String,
                    t: Throwable
                ) {
                    if(alreadyDestroyed()) {
                        return
                    }
                    setButtonsVisibility(1, View.GONE)
                    logger.error("OrgBodyService code = $code msg = $msg")
                }
            }, OrgBodyResponse::class.java, RetrofitCacheHttp.cacheKeyFor(bodyCall.request(), ""))
    }

    /**
     * Shows the loading state, then fetches the header with a cached result first; each successful
     * callback rebuilds the tabs and triggers requestBody, so the body loads only after tabs and
     * header data exist.
     */
    private fun requestHeader() {
        pageHelper.showLoading()
        val headerParams = OrgHeaderParams(orgId)
        val headerCall = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(OrgHeaderService::class.java).postReq(headerParams)
        RetrofitCacheHttp.requestWithCallback(headerCall, CacheMode.CacheThenNetwork, object :
                ResultListener<OrgHeaderResponse> {
                override fun onSuccess(call: Call<OrgHeaderResponse>, response: OrgHeaderResponse) {
                    if(alreadyDestroyed()) {
                        return
                    }
                    pageHelper.showContent()
                    setButtonsVisibility(2, View.VISIBLE)
                    // Cleared first so a repeated success does not duplicate tabs.
                    tabPages.clear()
                    tabPages.addAll(FeedTabs.createGeneralTab(NumberParser.parseLong(orgId)))
                    tabPages.addAll(FeedTabs.createInfoTabs(NumberParser.parseLong(orgId), response.other_tab_info))
                    tabPages.addAll(FeedTabs.createCategoryTabs(NumberParser.parseLong(orgId), response.game_info))
                    setupTabs()

                    // The placeholder stays if the background URL fails to load.
                    ImageLoader.getLoader(context).load(response.org_background)
                        .placeholder(R.drawable.default_head_bg).into(findViewById(R.id.org_background))
                    gameHeaderManager.setHeaderBean(response)
                    requestBody()
                }

                override fun onFailure(
                    call: Call<OrgHeaderResponse>,
                    code: Int,
                    msg: String,
                    t: Throwable
                ) {
                    if(alreadyDestroyed()) {
                        return
                    }
                    // Code 4 shows the closed-community message with no retry action. Other
                    // failures show a retry that calls requestHeader again, choosing the
                    // no-network message when NetworkUtils reports no network and the
                    // unknown-error message otherwise.
                    if (code == 4) {
                        pageHelper.showError(-1, context.getString(R.string.moment_current_closed), null)
                        StatusBarUtils.setStatusBarDarkMode(activity, false)
                    } else if(!NetworkUtils.isNetworkAvailable(context)) {
                        pageHelper.showError(PageHelper.defaults.noNetCode(),
                            PageHelper.defaults.noNetMessage()) { requestHeader() }
                    } else {
                        pageHelper.showError(ConnectState.UNKNOWN.code,
                            ConnectState.UNKNOWN.message) { requestHeader() }
                    }
                    // Priority 2 hides the header buttons and body and switches the back icon to
                    // its black drawable.
                    setButtonsVisibility(2, View.GONE)
                    logger.error("OrgHeaderService code = $code msg = $msg")
                }
            }, OrgHeaderResponse::class.java, RetrofitCacheHttp.cacheKeyFor(headerCall.request(), ""))
    }

    /**
     * Builds a new controller on every header success and binds it to the tab list, pager and
     * fragment manager.
     */
    private fun setupTabs() {
        tabHelper = TabPagerController()
        tabHelper.setupWithPageAdapter(findViewById(R.id.tab_list_view),
            findViewById(R.id.view_pager),
            supportFragmentManager)
        tabHelper.setPagesAndSelect(tabPages, 1, 0)

        tabHelper.setPageChangeListener(object : TabPagerController.SimplePageChangeListener() {
            override fun onPageChanged(oldPosition: Int, oldPage: TabPageMetaData?, newPosition: Int, newPage: TabPageMetaData?) {
                super.onPageChanged(oldPosition, oldPage, newPosition, newPage)
                // Keeps the order button visible only on the general tab after each page change.
                updateOrderButton()

                ExposeReporter.reportEvent("02003002", Properties().apply {
                    put("org_id", orgId)
                    put("order", newPosition)
                    put("tabName", newPage?.title)
                })
            }
        })

        // The tag holds the selected index into sortOptions and is reset to 0 on each setup.
        findViewById<TextView>(R.id.order_selector_btn_view).text = sortOptions[0].name
        findViewById<TextView>(R.id.order_selector_btn_view).tag = 0
        updateOrderButton()
        findViewById<TextView>(R.id.order_selector_btn_view).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Falls back to index 0 if the tag is not an Int. A choice updates the tag and
                // label and then changes the order only in the current page's fragment, and only
                // when that fragment is a GameMomentFragment.
                showOrderSelector(context, findViewById(R.id.order_selector_btn_view), sortOptions,
                    findViewById<TextView>(R.id.order_selector_btn_view).tag as? Int ?: 0) { index ->
                    findViewById<TextView>(R.id.order_selector_btn_view).tag = index
                    findViewById<TextView>(R.id.order_selector_btn_view).text = sortOptions[index].name
                    val fragment = tabHelper.getFragmentAt(tabHelper.currentItem)
                    if (fragment is GameMomentFragment) {
                        fragment.changeFeedOrder(sortOptions[index].orderCode)
                    }
                }
            }
        })
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.nav_back_white_btn_view -> finish()
            R.id.moment_publish -> {
                // Publishing is ignored until the header has loaded and the tabs exist.
                if(::tabHelper.isInitialized) {
                    val currentIndex = tabHelper.currentItem
                    if(currentIndex >= 0 && currentIndex < tabPages.size) {
                        val currentPage = tabPages[currentIndex]
                        // For org id 12 this gives the app scheme followed by
                        // ://publish_moment?game_id=12&confirm_login=1; category pages (extra ==
                        // true) also add their key and their URL-encoded title.
                        var jumpUrl = "${context!!.getString(com.tencent.wegame.core.R.string.app_page_scheme)}://publish_moment?game_id=${orgId}&confirm_login=1"
                        if(currentPage.extra == true) {
                            jumpUrl += "&game_category_id=\$${currentPage.key}&category_name=${Uri.encode("${currentPage.title}")}"
                        }
                        jumpPublishMoment(context!! as Activity, jumpUrl)
                    }
                }
            }
            R.id.org_more_button -> {
                // Sends the trace event before the settings page opens.
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context as Activity, "50004001",
                    Properties().apply {
                        put("org_id", orgId)
                    })
                openUnionSetting(context, orgId)
            }
        }
    }

    /**
     * Drops the bus registration and the refresh listener; the isInitialized check covers an
     * initDelegate that stopped before the header presenter was built.
     */
    override fun onDestroy() {
        super.onDestroy()
        UniqueEventBus.getInstance().unregister(this)
        findViewById<ElwinPullDownRefreshView>(R.id.org_pull_down_container).removeRefreshListener(
            scrollCallback)
        if(::gameHeaderManager.isInitialized) {
            gameHeaderManager.onDestroy()
        }
    }


    /**
     * Value 1 clears roomExited, reloads the body and restarts the timer; value 2 marks the room
     * exited and reloads the body without touching the timer; other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(info: IntHolder) {
        when (info.value) {
            1 -> {
                roomExited = false
                requestBody()
                startReportTimer(context, orgId, 1)
            }
            2 -> {
                roomExited = true
                requestBody()
            }
        }
    }

    /**
     * On return to the foreground, restarts the report when the last body said in_org == 1 and no
     * room exit was seen; setting joinedOrg keeps later body successes from starting it again.
     */
    override fun onStart() {
        super.onStart()
        if(::gameHeaderManager.isInitialized && gameHeaderManager.getBodyBean()?.in_org == 1 && !roomExited) {
            joinedOrg = true
            startReportTimer(context, orgId, 1)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onStart, so no report runs while the page is stopped.
        cancelReportTimer()
    }

    // Closes this page when another page of the same org has been opened
    @UniqueSubscribe(topic = "game_moment")
    fun onUniqueEvent(data: Any) {
        // Expects the map posted in bindListeners, with an Int hashCode and a String orgId.
        val dataInfo = data as Map<String, Any>
        val hashCode = dataInfo["hashCode"] as Int
        val orgId =dataInfo["orgId"] as String
        // Finishes only a different instance showing the same org, so the newest page survives.
        if(hashCode != this.hashCode() && orgId == this.orgId) {
            finish()
        }
    }

    /**
     * Priorities stack: 1 changes only the button container, 2 also changes the nav buttons, body,
     * background and publish button. Both go on to the header presenter; for example, a header
     * failure calls this with (2, GONE).
     */
    private fun setButtonsVisibility(priority: Int, visible: Int) {
        if(priority >= 1) {
            findViewById<ConstraintLayout>(R.id.game_button_container).visibility = visible
        }
        if(priority >= 2) {
            findViewById<ImageView>(R.id.org_honor_button).visibility = visible
            findViewById<ImageView>(R.id.org_message_box_button).visibility = visible
            findViewById<ImageView>(R.id.org_more_button).visibility = visible
            findViewById<FrameLayout>(R.id.org_collapse_body).visibility = visible
            findViewById<ImageView>(R.id.org_background).visibility = visible
            findViewById<ImageView>(R.id.moment_publish).visibility = visible
            findViewById<ImageView>(R.id.nav_back_white_btn_view).setImageResource(if(visible == View.VISIBLE) {
                R.drawable.back_white
            } else {
                R.drawable.back_black
            })
        }
        gameHeaderManager.setOnlineVisibility(priority, visible)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnlineTimeData) {
        // Action 1 shows the clock and makes it clickable only when the body is loaded, the user
        // is in the org and the event's org id matches this page; action 2 hides it for any org.
        when (event.action) {
            1 -> {
                val bodyBean = gameHeaderManager.getBodyBean()
                if (bodyBean != null && bodyBean.in_org == 1 && event.clockInfo.org_id == orgId) {
                    gameHeaderManager.container.findViewById<UnionTimeClock>(R.id.org_time_clock).visibility = View.VISIBLE
                    gameHeaderManager.container.findViewById<UnionTimeClock>(R.id.org_time_clock).isClickable = true
                    gameHeaderManager.updateTimeClock(event.clockInfo)
                }
            }
            2 -> {
                gameHeaderManager.container.findViewById<UnionTimeClock>(R.id.org_time_clock).visibility = View.GONE
                gameHeaderManager.container.findViewById<UnionTimeClock>(R.id.org_time_clock).isClickable = false
            }
        }
    }

    /**
     * The generation is bumped first so any fetch still in flight becomes stale; when no timer
     * exists, only the counter changes.
     */
    private fun cancelReportTimer() {
        reportGeneration++
        reportTimer?.cancel()
        reportTimer = null
        reportTask?.cancel()
        reportTask = null
    }

    /**
     * Cancels any running report, then fetches the interval in minutes on a background dispatcher.
     * A value of 5 gives 300000 ms: the first report fires after one interval and repeats at that
     * rate. A zero or negative value installs no timer, and an exception is swallowed without a
     * timer.
     */
    private fun startReportTimer(context: Context, orgId: String, orgType: Int) {
        cancelReportTimer()
        val generation = reportGeneration
        GlobalScope.launch(Dispatchers.Default) {
            try{
                val interval = ServiceManager.getService(MomentServiceProtocol::class.java)
                    .fetchMomentCount(context, orgId, orgType).toLong() * 60 * 1000
                if(interval > 0) {
                    // Assigned on the main thread, and only if no cancel or restart happened since.
                    runOnUiThread {
                        if (generation == reportGeneration) {
                            reportTimer = Timer()
                            reportTask = object : TimerTask() {
                                override fun run() {
                                    OnlineTimeReporter.reportInterval(orgId, orgType)
                                }
                            }
                            reportTimer?.schedule(reportTask, interval, interval)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun updateOrderButton() {
        // Shown only on the page whose key is "/general"; INVISIBLE keeps the button's layout
        // space on the other pages.
        findViewById<TextView>(R.id.order_selector_btn_view).visibility = if(tabHelper.getPageMetaData(tabHelper.currentItem)?.key == "/general") {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    private fun processTabs(tabs: MutableList<GameTab>) {
        // Works on the list in place and matches the activity tab by its localized name at index
        // 0. Its scheme gets the game id appended, or becomes empty if appendGameId returns null.
        // With more than 5 tabs it moves to index 5: [A,b,c,d,e,f,g] becomes [b,c,d,e,f,A,g].
        if(tabs.size > 0 && tabs[0].name == ResGet.getString(R.string.game_community_activity)) {
            val url = tabs[0].scheme
            tabs[0].scheme = UrlUtils.appendGameId(Uri.parse(url), NumberParser.parseLong(orgId)) ?: ""
            if(tabs.size > 5) {
                val entry = tabs[0]
                tabs.removeAt(0)
                tabs.add(5, entry)
            }
        }
    }

    private fun updateGameButtons(tabs: MutableList<GameTab>, giftInfo: StoreInfo?) {
        // Passes the gift info only when the activity tab is where processTabs leaves it: index 0
        // with 5 or fewer tabs, index 5 with more; in every other case the gift info passed is
        // null.
        if(tabs.size > 0 && (tabs.size <= 5 && tabs[0].name == ResGet.getString(R.string.game_community_activity)
                || tabs.size > 5 && tabs[5].name == ResGet.getString(R.string.game_community_activity))) {
            gameButtonsManager.showData(tabs, giftInfo)
        } else {
            gameButtonsManager.showData(tabs, null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GlobalEvent_IMExitRoom) {
        // Reloads the body on a room-exit event unless the page is already destroyed.
        if(alreadyDestroyed()) return
        requestBody()
    }

    /**
     * Opens the publish URL only when real-name verification reports true; otherwise the result is
     * only logged.
     */
    private fun jumpPublishMoment(context: Context, jumpUrl: String) {
        ServiceManager.getService(IndividualProtocol::class.java)
            .verifyRealName(context, object : StateListener {
                override fun onStateChanged(code: Int, isRealName: Boolean) {
                    LogUtil.info("GameCommunityActivity", "jumpPublishMoment result code:$code, isRealName:$isRealName")
                    if (isRealName) {
                        OpenSDK.peekInstance().handle(context as Activity, jumpUrl)
                    }
                }
            })
    }
}
