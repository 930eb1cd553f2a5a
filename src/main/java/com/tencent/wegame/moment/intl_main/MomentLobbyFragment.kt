/*
 * Hosts a game's moment lobby: a banner carousel above a tab strip and ViewPager of feed pages,
 * with an order selector for one tab. `initView` reads the game id, `initWidgets` binds views and
 * registers banner item factories, and `loadData` shows loading before firing two independent
 * requests. The banner callback fills the carousel, and may later prepend an ad bean once an ad
 * loads. The tabs callback rebuilds `tabItems` from the server's sorted category ids and then
 * `setupTabs` creates `tabHelper`, which the order selector reads. Both callbacks return early
 * once the fragment is destroyed, so views are touched only while it is alive.
 */
package com.tencent.wegame.moment.intl_main

import com.tencent.wegame.service.business.SceneCodes
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.log2.Logger
import com.tencent.wegame.drawable2.player.NetworkUtils
import lib.common.list.adapter.core.DsAdapterBase as BaseBeanAdapter
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.DsRegistry
import app.service.ServiceManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.appbase.LazyLoadFragment
import com.tencent.wegame.core.utils.CollectionUtils
import com.tencent.wegame.core.utils.UriNavigator
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.framework.common.locale.AppUtils as ResGet
import com.tencent.wegame.framework.common.number.NumberParser
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.wegame.moment.R
import com.tencent.privaza.moment.createArgs
import com.tencent.wegame.moment.community.item.BigEventItem
import com.tencent.wegame.moment.community.item.MatchItem
import com.tencent.wegame.moment.community.item.MomentAdsItem
import com.tencent.privaza.moment.community.protocol.BannerBean
import com.tencent.privaza.moment.community.protocol.BigEventBean
import com.tencent.privaza.moment.community.protocol.GameLoopBannerInfo
import com.tencent.privaza.moment.community.protocol.GameLoopBannerParam
import com.tencent.privaza.moment.community.protocol.GetGameLoopBannerService
import com.tencent.privaza.moment.community.protocol.MatchInfo
import com.tencent.privaza.moment.community.protocol.MomentAdsBean
import com.tencent.privaza.moment.community.protocol.MomentTabsService
import com.tencent.privaza.moment.community.protocol.TabInfo
import com.tencent.wegame.moment.community.protocol.TabRequestParam
import com.tencent.wegame.moment.fmmoment.GameMomentFragment
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.fmmoment.MomentFeedFragment
import com.tencent.wegame.moment.fmmoment.MomentFeedType
import com.tencent.wegame.moment.util.OrderOption
import com.tencent.wegame.moment.views.showOrderSelector
import com.tencent.wegame.moment.views.TopicMomentTabIndicatorView
import com.tencent.wegame.service.business.AdsServiceProtocol
import com.tencent.wegame.service.business.ConfigServiceProtocol
import com.tencent.wegame.service.business.PlayerEventListener
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.widgets.banner.BannerRecyclerView
import com.tencent.wegame.widgets.viewpager.FragmentPageMetaData
import com.tencent.wegame.widgets.viewpager.TabPageMetaData
import com.tencent.wegame.widgets.viewpager.TabPagerController
import com.tencent.wegamex.service.business.SessionServiceProtocol
import java.util.ArrayList
import java.util.Properties
import okhttp3.Request
import org.jetbrains.anko.bundleOf
import retrofit2.Call

class MomentLobbyFragment : LazyLoadFragment() {

    /**
     * Game id from the arguments, or 0 when there are no arguments; it goes into every request and
     * every tab page's arguments.
     */
    private var gameId: Long = 0
    /**
     * Tab pages in display order; cleared and refilled on each successful tabs response, so a
     * repeated callback replaces the pages rather than appending to them.
     */
    private val tabItems = ArrayList<TabPageMetaData>()

    lateinit var order_selector_btn_view: TextView
    lateinit var tab_list_view: TopicMomentTabIndicatorView
    lateinit var view_pager: ViewPager

    lateinit var page_helper_root_view: View
    lateinit var nav_back: View
    lateinit var banner_recyclerview: BannerRecyclerView
    lateinit var shadow_mask: View
    /**
     * Created only in `setupTabs`, so `updateOrderSelector` and the click listener work only after
     * the first successful tabs response.
     */
    private lateinit var tabHelper: TabPagerController
    private lateinit var pageHelper: PageHelper

    override fun initView() {
        super.initView()
        inflateView(R.layout.fragment_lobby2_moment)
        // The id arrives as a string and is parsed to a Long; null arguments fall back to 0
        // through the elvis operator.
        gameId = arguments?.getString("gameId", "")?.let { NumberParser.parseLong(it) } ?: 0L
        pageHelper = PageHelper(page_helper_root_view)
    }

    override fun initWidgets() {
        super.initWidgets()
        order_selector_btn_view = findViewById(R.id.order_selector_btn_view) as TextView
        tab_list_view = findViewById(R.id.tab_list_view) as TopicMomentTabIndicatorView
        view_pager = findViewById(R.id.view_pager) as ViewPager
        page_helper_root_view = findViewById(R.id.page_helper_root_view)
        nav_back = findViewById(R.id.nav_back)
        banner_recyclerview = findViewById(R.id.banner_recyclerview) as BannerRecyclerView
        shadow_mask = findViewById(R.id.shadow_mask)

        // Builds a URL from the app's own page scheme and opens it; any exception from navigation
        // is printed and swallowed, so a bad link leaves the page as is.
        findViewById(R.id.temp_room_entry).setOnClickListener {
            val url =
                activity?.getString(com.tencent.wegame.core.R.string.app_page_scheme) + "://web?url=" + "https://test.example/app/minecraft/index.html" + "&actionBar=1"
            try {
                UriNavigator.open(activity!!, url)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Lets the generic adapter in `updateBannerList` turn each `BannerBean` subclass into its
        // item view; any other subclass gets a null item.
        DsRegistry.getInstance().register(BannerBean::class.java, object : DsItemFactory<BannerBean> {
            override fun create(
                context: Context,
                bean: BannerBean
            ): DsItem? {
                return when (bean) {
                    is BigEventBean -> {
                        BigEventItem(context, bean)
                    }
                    is MatchInfo -> {
                        MatchItem(context, bean)
                    }
                    is MomentAdsBean -> {
                        MomentAdsItem(context, bean)
                    }
                    else -> null
                }
            }
        })
    }

    override fun loadData() {
        super.loadData()
        // `loadData2` is kept separate because the error views also call it as their retry action.
        loadData2()
    }

    override fun onPause() {
        super.onPause()
        // Autoplay is paused and resumed only while the carousel is visible, which
        // `updateBannerList` sets from the banner count.
        if (banner_recyclerview.visibility == View.VISIBLE) {
            banner_recyclerview.pauseAutoPlay()
        }
    }

    override fun onResume() {
        super.onResume()
        if (banner_recyclerview.visibility == View.VISIBLE) {
            banner_recyclerview.resumeAutoPlay()
        }
    }

    private fun loadData2() {
        // The loading state ends only in the tabs callback; the banner request never changes the
        // page helper.
        pageHelper.showLoading()
        requestGameLoopBanner()
        requestTabs()
    }

    /**
     * Fetches banners network-only, so each load shows fresh banners, keyed by the request plus an
     * empty suffix.
     */
    private fun requestGameLoopBanner() {
        val params = GameLoopBannerParam(0, gameId)
        val service =
            CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(GetGameLoopBannerService::class.java)
        val call = service.postReq(params)
        val request: Request = call.request()
        RetrofitCacheHttp.requestWithCallback(
            call,
            CacheMode.NetworkOnly,
            GameLoopBannerCallback(),
            GameLoopBannerInfo::class.java,
            RetrofitCacheHttp.cacheKeyFor(request, "")
        )
    }

    /**
     * Inner class so it can reach the fragment's views, `gameId` and `context`; each path ends in
     * `showBanners`, empty on any error or failure.
     */
    inner class GameLoopBannerCallback : ResultListener<GameLoopBannerInfo> {
        override fun onSuccess(
            call: Call<GameLoopBannerInfo>,
            response: GameLoopBannerInfo
        ) {
            if (alreadyDestroyed()) {
                return
            }
            // A null `event_list` passes this check because `null != 0` is true, then fails
            // `isNotEmpty` below and ends as an empty list.
            if (response.result == 0 && response.event_list?.size != 0) {
                if (CollectionUtils.isNotEmpty(response.event_list)) {
                    banner_recyclerview.visibility = View.VISIBLE
                    // Reported once per response with a non-empty list, with the game id and a
                    // type of 0.
                    ServiceManager.getService(ReportServiceProtocol::class.java)
                            .traceEvent(context as Activity, "02007001", Properties().apply {
                                put("gameId", gameId)
                                put("type", 0)
                            })
                    // Copies into a mutable list because `showBanners` may insert an ad bean at
                    // index 0 later.
                    val banners = ArrayList<BannerBean>().apply {
                        if (response.event_list != null && response.event_list!!.size > 0) {
                            addAll(response.event_list!!)
                        }
                    }
                    showBanners(banners)
                } else {
                    showBanners(ArrayList())
                }
            } else {
                showBanners(ArrayList())
            }
        }

        override fun onFailure(
            call: Call<GameLoopBannerInfo>,
            code: Int,
            msg: String,
            error: Throwable
        ) {
            if (alreadyDestroyed()) {
                return
            }
            showBanners(ArrayList())
        }

        /**
         * Always shows the given banners at once; if the ads service exists and the app config
         * enables moment ads, it also creates a feed ad whose load callback inserts a
         * `MomentAdsBean` at the front of the same list and refreshes again. For example, 2 events
         * become 3 items once the ad loads.
         */
        fun showBanners(banners: MutableList<BannerBean>) {
            val serv = ServiceManager.getService(AdsServiceProtocol::class.java)
            if (serv != null && ServiceManager.getService(ConfigServiceProtocol::class.java).getAppConfig().isMomentAds) {
                val v = serv.createFeedAd(
                        context!!,
                        Bundle().apply {
                            putString("adId", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                        }
                )
                v?.setCallback(object : PlayerEventListener() {
                    override fun onAdLoaded() {
                        banners.add(0, MomentAdsBean())
                        updateBannerList(banners)
                    }
                })
                // The created ad view is hidden; the ad reaches the carousel only as the inserted
                // bean.
                v?.hide()
            }

            updateBannerList(banners)
        }

        private fun updateBannerList(banners: MutableList<BannerBean>) {
            // Visibility follows the list size: 0 items hides the carousel, which also stops the
            // pause and resume calls in the lifecycle hooks.
            banner_recyclerview.visibility = if (banners.size > 0) View.VISIBLE else View.GONE
            // The first call installs a new adapter; later calls push items into the adapter
            // reached through `originalAdapter` instead of replacing it.
            if (banner_recyclerview.adapter == null) {
                banner_recyclerview.setAdapter(
                        BaseBeanAdapter(context)
                                .apply { setItems(banners) })
                banner_recyclerview.adapter!!.notifyDataSetChanged()
            } else {
                val adapter = banner_recyclerview.originalAdapter
                if (adapter is BaseBeanAdapter) {
                    adapter.setItems(banners)
                }
            }
        }

    }

    /**
     * Queries the tabs for this one game, sending the game id as a one-element list and the
     * session's user id parsed to a Long.
     */
    private fun requestTabs() {
        val service =
            CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(MomentTabsService::class.java)
        val call = service
                .query(
                    TabRequestParam(arrayListOf(gameId.toString()), NumberParser.parseLong(
                            ServiceManager.getService(SessionServiceProtocol::class.java).userId
                    )
                )
            )
        val tabsCallback: ResultListener<TabInfo> = object : ResultListener<TabInfo> {
            override fun onSuccess(
                call: Call<TabInfo>,
                response: TabInfo
            ) {
                if (alreadyDestroyed()) {
                    return
                }
                // Content is shown before the tabs are built, so an empty tab list still leaves
                // the loading state.
                pageHelper.showContent()
                tabItems.clear()
                // Tab order follows `sorted_category_id`; ids that `createTabPage` cannot map are
                // dropped, and a null list yields no tabs.
                if (response.sorted_category_id != null) {
                    for (id in response.sorted_category_id!!) {
                        val page = createTabPage(id, response)
                        if (page != null) {
                            tabItems.add(page)
                        }
                    }
                }
                setupTabs()
            }

            override fun onFailure(
                call: Call<TabInfo>,
                code: Int,
                msg: String,
                error: Throwable
            ) {
                if (alreadyDestroyed()) {
                    return
                }
                logger.e("MomentTabsService code = $code, msg = $msg")
                // Code 4 only reveals the back button and leaves the page helper in its loading
                // state; otherwise the error view depends on connectivity, and both retry through
                // `loadData2`.
                if (code == 4) {
                    nav_back.visibility = View.VISIBLE
                } else if (!NetworkUtils.isNetworkAvailable(context)) {
                    pageHelper.showError(PageHelper.disconnectCode, PageHelper.disconnectMessage) { loadData2() }
                } else {
                    pageHelper.showError(code, msg) { loadData2() }
                }
            }

            // Looks for the id first in `other_tab_info`, where ids "10003", "10002" and "10001"
            // map to the fixed "/general", "/devep" and "/elite" pages. Any other id falls through
            // to the first game's `cate_info`. For example, id "42" matching a `cate_info` entry
            // becomes a `GameMomentFragment` tag feed keyed by that entry's `game_category`.
            private fun createTabPage(
                id: String,
                response: TabInfo?
            ): TabPageMetaData? {
                if (response == null) {
                    return null
                }
                // `other_tab_info` must be present; a null value throws here.
                val tabs = response.other_tab_info!!
                for (tab in tabs) {
                    if (tab != null && TextUtils.equals(
                                    tab.category_id.toString(),
                                    id
                            )
                    ) {
                        if (TextUtils.equals(
                                        id,
                                        "10003"
                                )
                        ) {
                            // The general page starts with `MomentFeedType.GENERAL`, which matches
                            // the first order option the selector button shows after setup.
                            return FragmentPageMetaData(
                                    "/general",
                                    ResGet.getString(R.string.post_txt),
                                    GameMomentFragment::class.java,
                                    DataSourceConfig.Builder(
                                            createArgs(SceneCodes.gameFeedScene, bundleOf(
                                            "gameId" to gameId,
                                            "feedOrder" to MomentFeedType.GENERAL.code
                                    ))
                                    )
                                            .setLayoutResId(R.layout.fragment_delegate_refresh_list)
                                            .build().toBundle()
                            )
                        } else if (TextUtils.equals(
                                        id,
                                        "10002"
                                )
                        ) {
                            return FragmentPageMetaData(
                                    "/devep",
                                    ResGet.getString(R.string.fragment_moment_devep),
                                    MomentFeedFragment::class.java,
                                    DataSourceConfig.Builder(
                                            createArgs(SceneCodes.devFeedScene, bundleOf(
                                            "gameId" to gameId
                                    ))
                                    )
                                            .setLayoutResId(R.layout.fragment_delegate_refresh_list)
                                            .build().toBundle()
                            )
                        } else if (TextUtils.equals(
                                        id,
                                        "10001"
                                )
                        ) {
                            return FragmentPageMetaData(
                                    "/elite",
                                    ResGet.getString(R.string.feed_list_elite_name),
                                    GameMomentFragment::class.java,
                                    DataSourceConfig.Builder(
                                            createArgs(SceneCodes.eliteFeedScene, bundleOf(
                                            "gameId" to gameId,
                                            "feedOrder" to MomentFeedType.ELITE.code

                                    ))
                                    )
                                            .setLayoutResId(R.layout.fragment_delegate_refresh_list)
                                            .build().toBundle()
                            )
                        }
                    }
                }
                // Without game info, ids that were not matched above produce no page.
                val gameinfo = response.game_info
                if (gameinfo == null || gameinfo.isEmpty()) {
                    return null
                }
                // Only the first game entry is searched, and its `cate_info` must be non-null.
                val gameInfo = response.game_info?.get(0)!!
                val cateInfo = gameInfo.cate_info!!
                for (tab in cateInfo) {
                    if (TextUtils.equals(tab.category_id, id)) {
                        val gameCategory = tab.game_category
                        val categoryName = tab.category_name
                        // Category tabs use the category's `game_category` as the page key and its
                        // `category_name` as the title, and pass `isTagFeed` so the feed filters
                        // by that tag.
                        return FragmentPageMetaData(
                                gameCategory, categoryName, GameMomentFragment::class.java,
                                DataSourceConfig.Builder(
                                        createArgs(SceneCodes.gameFeedScene, bundleOf(
                                        "gameId" to gameId,
                                        "tagid" to tab.game_category,
                                        "isTagFeed" to true
                                ))
                                )
                                        .setLayoutResId(R.layout.fragment_delegate_refresh_list)
                                        .build().toBundle()
                        )

                    }
                }
                return null
            }
        }
        // `CacheThenNetwork` with a cache key from the request, so cached tabs can be shown before
        // the network answer and the callback can run more than once.
        RetrofitCacheHttp.requestWithCallback(
            call,
            CacheMode.CacheThenNetwork,
            tabsCallback,
            TabInfo::class.java,
            RetrofitCacheHttp.cacheKeyFor(call.request(), "")
        )
    }

    /**
     * Builds a new controller and adapter binding each time it is called, then installs the
     * current `tabItems`.
     */
    private fun setupTabs() {
        tabHelper = TabPagerController()
        tabHelper.setupWithPageAdapter(tab_list_view, view_pager, childFragmentManager)
        tabHelper.setPagesAndSelect(tabItems, 1, 0)
        tabHelper.setPageChangeListener(object : TabPagerController.SimplePageChangeListener() {
            override fun onPageChanged(
                    oldPos: Int,
                    oldPage: TabPageMetaData?,
                    newPos: Int,
                    newPage: TabPageMetaData?
            ) {
                super.onPageChanged(oldPos, oldPage, newPos, newPage)

                // The selector must be rechecked on every page change because only the "/general"
                // page shows it.
                updateOrderSelector()

                // The elite and general pages each report their own event when they become
                // current; other pages report nothing.
                when (newPage?.key) {
                    "/elite" -> {
                        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context!!, "52002003")
                    }
                    "/general" -> {
                        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context!!, "52002004")
                    }
                }
            }
        })

        // Starts on the first order option and stores its index in the tag, which the click
        // listener reads as the current selection.
        order_selector_btn_view.text = tabs[0].name
        order_selector_btn_view.tag = 0
        // Sets the button's initial visibility for the page selected at setup, since the change
        // listener covers only later switches.
        updateOrderSelector()
        order_selector_btn_view.setOnClickListener(OrderSelectorClickListener())
    }

    /**
     * The button and the shadow mask share one visibility, `VISIBLE` only when the current page's
     * key is "/general".
     */
    private fun updateOrderSelector() {
        val page = tabHelper.getPageMetaData(tabHelper.currentItem)
        val visibility: Int =
            if (page?.key == "/general") View.VISIBLE else View.GONE
        order_selector_btn_view.visibility = visibility
        shadow_mask.visibility = visibility
    }

    /**
     * Opens the order picker with the index saved in the button's tag, or 0 if the tag is missing.
     * A pick saves the new index, updates the label and, if the current page is a
     * `GameMomentFragment`, passes it the chosen order code; other pages ignore the choice.
     */
    private inner class OrderSelectorClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            showOrderSelector(
                    context!!,
                    order_selector_btn_view,
                    tabs,
                    order_selector_btn_view.tag as? Int ?: 0
            ) { index ->
                order_selector_btn_view.tag = index
                // The label and the order code both come from `tabs[index]`, so the saved index
                // must stay within the three options.
                order_selector_btn_view.text = tabs[index].name
                val fragment = tabHelper.getFragmentAt(tabHelper.currentItem)
                if (fragment is GameMomentFragment) {
                    fragment.changeFeedOrder(tabs[index].orderCode)
                }
            }
        }
    }

    companion object {
        /**
         * Shared by all instances and used here only to log tab request failures.
         */
        val logger = Logger("LobbyFragment2")

        /**
         * Order options, indexed by the tag on the selector button. Index 0 is `GENERAL`, matching
         * the general page's initial order; index 1 maps to `TIME` and index 2 to `NEW_HOT`.
         */
        val tabs: List<OrderOption> = listOf(
                OrderOption(
                        ResGet.getString(R.string.feed_name_new_comment),
                        MomentFeedType.GENERAL.code
                ),
                OrderOption(
                        ResGet.getString(R.string.feed_name_new_public),
                        MomentFeedType.TIME.code
                ),
                OrderOption(
                        ResGet.getString(R.string.feed_name_new_hot),
                        MomentFeedType.NEW_HOT.code
                )
        )
    }
}
