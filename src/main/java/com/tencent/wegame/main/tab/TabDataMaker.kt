/*
 * Builds the main screen's bottom tab list and hands it to a TabDataCallback. loadTabConf fetches
 * the tab configuration through a cached Retrofit request and turns each TabConf into a TabData
 * via createTabItems and createTabItem. When the response has no list or the request fails, it
 * falls back to createDefaultTabs, but only if no configuration was applied before. tabConfs keeps
 * the last applied configuration so an identical response is skipped, and tabItemByConf maps each
 * config to its tab so TabIconLoader callbacks can find the item. refreshTab submits the list at
 * once, then loadTabIcons submits it a second time after every configured icon has arrived.
 */
package com.tencent.wegame.main.tab

import android.app.Activity
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.log.XlogHelper
import app.log2.Logger
import app.service.ServiceManager
import com.google.gson.Gson
import com.gta.free.cheats.mod.R
import com.tencent.gpframework.tabbar.TabBarView
import com.tencent.wegame.core.CoreConfig
import com.tencent.privaza.aabstub.AabStubFragment
import com.tencent.privaza.core.ActionBarWebFragment
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.WebViewFragment
import com.tencent.wegame.core.utils.CollectionUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.gametopic.GameTopicProtocol
import com.tencent.privaza.main.individual_api.IndividualProtocol
import com.tencent.wegame.rn.api.FrameworkRNProtocol
import com.tencent.wegame.service.business.FeedsServiceProtocol
import com.tencent.wegame.service.business.GameStoreProtocol
import com.tencent.wegame.service.business.LiveStreamServiceProtocol
import com.tencent.wegame.service.business.MomentServiceProtocol
import org.json.JSONObject
import retrofit2.Call
import java.io.Serializable
import kotlin.reflect.KClass
import com.tencent.privaza.main.tab.BottomTabConfResponse
import com.tencent.privaza.main.tab.BottomTabConfService
import com.tencent.privaza.main.tab.TabConf
import com.tencent.privaza.main.tab.TabData
import com.tencent.privaza.main.tab.TabIconListener

class TabDataMaker(activity: Activity, val callback: TabDataCallback) {
    companion object {
        /**
         * Type codes matched against TabConf.type in createTabItem; any other value yields a
         * TabData with a null fragmentCls, which both createTabItems and createDefaultTabs drop.
         */
        const val DATA_TYPE_BOOSTER_HELPER_LAUNCHER = 100
        const val DATA_TYPE_FEEDS_FEEDS = 101
        const val DATA_TYPE_FEEDS_ME = 102
        const val DATA_TYPE_POST_MOMENT = 103
        const val DATA_TYPE_WIKI = 104
        const val DATA_TYPE_LIVE_LIVE = 105
        const val DATA_TYPE_GAME_GAME = 106
        const val DATA_TYPE_RN = 107

        val logger = Logger.TaggedLogger("TabDataMaker", "TabDataMaker-")

        /**
         * These classes are resolved once, when the companion object is first used; if a service
         * is not registered the class is null and tabs of that type are left out. feedsFragmentCls
         * can only be reassigned from inside this class.
         */
        var feedsFragmentCls = ServiceManager.getService(GameTopicProtocol::class.java)?.getHomeFragmentClass()
            private set
        val liveFragmentCls = ServiceManager.getService(LiveStreamServiceProtocol::class.java)?.getLiveFlow()
        val gameFragmentCls = ServiceManager.getService(GameStoreProtocol::class.java)?.getListFlow()
        val individualFragmentCls = ServiceManager.getService(IndividualProtocol::class.java)?.getFragmentClass()
        val momentFragmentCls = ServiceManager.getService(MomentServiceProtocol::class.java)?.getMomentFlow()
        private val webViewFragmentCls = ActionBarWebFragment::class
        val nullVoid: Nothing? = null

        fun getNewsTab() = feedsFragmentCls
        fun getLiveTab() = liveFragmentCls
        fun getGameTab() = gameFragmentCls
        fun getMineTab() = individualFragmentCls
        fun getExtraTab() = momentFragmentCls
        fun getOtherTab(): KClass<out Fragment>? = webViewFragmentCls
    }

    /**
     * The list last handed to refreshTab; indexOfFragment searches it.
     */
    val tabItems = mutableListOf<TabData>()
    val tabConfs = mutableListOf<TabConf>()
    /**
     * Rebuilt by each createTabItems call, so it holds only configs from the latest applied
     * response whose type produced a fragment class.
     */
    val tabItemByConf = mutableMapOf<TabConf, TabData>()

    fun loadTabConf() {
        val service = CoreContext.getRetrofit(ServiceType.GAME_HELPER)
            .create(BottomTabConfService::class.java)
        val call = service.query()
        val resultListener = object : ResultListener<BottomTabConfResponse> {
            override fun onSuccess(
                call: Call<BottomTabConfResponse>,
                response: BottomTabConfResponse
            ) {
                // A null or empty list goes to the else branch and is treated like a failure.
                val hasList = CollectionUtils.isNotEmpty(response.list)
                if (hasList) {
                    // An identical configuration needs no refresh
                    var isChanged = true
                    // Lists are compared element by element with TabConf equality, and only when
                    // the sizes match. For example, stored [A, B] and response [A, C] differ at
                    // index 1, so isChanged turns false and the rebuild runs; if every element
                    // matches, onSuccess returns without submitting or logging.
                    // return@forEachIndexed only moves on to the next element.
                    if (response.list != null && response.list?.size == tabConfs.size) {
                        response.list!!.forEachIndexed { index, tabConf ->
                            if (tabConf != tabConfs[index]) {
                                isChanged = false
                                return@forEachIndexed
                            }
                        }
                        if (isChanged) {
                            return
                        }
                    }

                    // tabConfs is replaced before the items are built, so later empty or failed
                    // responses keep these tabs instead of reverting to defaults.
                    tabConfs.clear()
                    tabConfs.addAll(response.list!!)

                    val deObfuscateTabItems = createTabItems(response.list!!)
                    // If no config type maps to an available fragment, the defaults are shown;
                    // tabItemByConf is then empty, so the filtered config list below is empty and
                    // no icons are loaded.
                    val items = if (CollectionUtils.isEmpty(deObfuscateTabItems)) {
                        createDefaultTabs()
                    } else {
                        deObfuscateTabItems
                    }
                    tabItems.clear()
                    tabItems.addAll(items)
                    // This local list shadows the tabConfs property and keeps only configs that
                    // produced a tab, so loadTabIcons waits only for icons of tabs that are
                    // actually shown.
                    val tabConfs = mutableListOf<TabConf>()
                    response.list!!.forEach {
                        if (tabItemByConf[it] != null) {
                            tabConfs.add(it)
                        }
                    }
                    refreshTab(tabItems, tabConfs, true)
                } else {
                    // Defaults are applied only when nothing was applied earlier; a prior
                    // non-empty configuration stays on screen.
                    if (tabConfs.isEmpty()) {
                        tabItems.clear()
                        tabItems.addAll(createDefaultTabs())
                        refreshTab(tabItems, null, false)
                    }
                }
                logger.info("onResponse ${Gson().toJson(response)}")
            }

            override fun onFailure(
                call: Call<BottomTabConfResponse>,
                code: Int,
                msg: String,
                throwable: Throwable
            ) {
                // Same fallback as an empty response: existing configured tabs are kept, otherwise
                // the defaults are submitted without icon loading.
                if (tabConfs.isEmpty()) {
                    tabItems.clear()
                    tabItems.addAll(createDefaultTabs())
                    refreshTab(tabItems, null, false)
                }
                logger.info("onFailure $msg")
            }
        }
        // The cache key is built from the request with an empty suffix. The listener can cope with
        // being called more than once, because the comparison with tabConfs skips an unchanged
        // list.
        RetrofitCacheHttp.requestWithCallback(
                call, CacheMode.CacheThenNetwork, resultListener,
                BottomTabConfResponse::class.java,
                RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
    }

    fun createDefaultTabs():MutableList<TabData> {
        val tabItems = mutableListOf<TabData>()
        val tabsContext = AppUtils.getAppContext()
        // Fixed order: Recommend, Post, Me. The other when branches run only if this string lists
        // them. Any entry whose fragment class is null is dropped at the end, so there may be
        // fewer than three default tabs.
        val topicIds = "Recommend,Post,Me"
        val strTopics = topicIds.split(",")
        strTopics.forEach {
            val tabItem: TabData? = when (it) {
                "RN" -> {
                    createTabItem(DATA_TYPE_RN).apply {
                        args = null
                        tabBarItem?.title = AppUtils.getString(R.string.stats)
                        tabBarItem?.icon = ResourcesCompat.getDrawable(tabsContext.resources, R.drawable.main_tabbar_icon_rn_selector, null)
                    }
                }
                "Recommend" -> {
                    // The feeds tab gets fixed topic_id and game_id arguments in place of ones
                    // that would come from a config param.
                    createTabItem(DATA_TYPE_FEEDS_FEEDS).apply {
                        args = Bundle().apply {
                            putString("topic_id", "1")
                            putLong("game_id", 26L)
                        }

                        tabBarItem?.title = AppUtils.getString(R.string.recommend)
                        tabBarItem?.icon = ResourcesCompat.getDrawable(tabsContext.resources,
                            R.drawable.main_tabbar_icon_info_sel, null)
                    }
                }
                "Me" -> {
                    createTabItem(DATA_TYPE_FEEDS_ME).apply {
                        tabBarItem?.title = AppUtils.getString(R.string.me)
                        tabBarItem?.icon = ResourcesCompat.getDrawable(tabsContext.resources,
                            R.drawable.main_tabbar_icon_me_sel, null)
                    }
                }
                "Live" -> {
                    createTabItem(DATA_TYPE_LIVE_LIVE).apply {
                        tabBarItem?.title = AppUtils.getString(R.string.live)
                        tabBarItem?.icon = ResourcesCompat.getDrawable(tabsContext.resources,
                            R.drawable.main_tabbar_icon1_sel, null)
                    }
                }
                "Game" -> {
                    createTabItem(DATA_TYPE_GAME_GAME).apply {
                        tabBarItem?.title = AppUtils.getString(R.string.game)
                        tabBarItem?.icon = ResourcesCompat.getDrawable(tabsContext.resources,
                            R.drawable.main_tabbar_icon2_sel, null)
                    }
                }
                "Wiki" -> {
                    createTabItem(DATA_TYPE_WIKI).apply {
                        // buildArgs returns the base Bundle, and showBack and title are then added
                        // to it, so the order of these statements matters.
                        args = WebViewFragment.buildArgs(
                                "https://1010gamer.com/lol/teamfight_tactics/#/",
                                true,
                                true,
                                true,
                                true)
                        args?.putBoolean("showBack", true)
                        args?.putString("title", AppUtils.getString(R.string.wiki))
                        tabBarItem?.title = AppUtils.getString(R.string.wiki)
                        tabBarItem?.icon = ResourcesCompat.getDrawable(tabsContext.resources,
                            R.drawable.main_tabbar_icon_tft_selector, null)
                    }
                }
                "Booster" -> {
                    createTabItem(DATA_TYPE_BOOSTER_HELPER_LAUNCHER).apply {
                        // This replaces the args that createTabItem already built with an
                        // equivalent newInstance2 call.
                        args = AabStubFragment.newInstance2(
                            tabsContext.getString(R.string.feature_launcher),
                            "com.tencent.bootuphelper.fragment.LauncherFragment",
                            CoreConfig.aabEnabled,
                            null
                        )
                        tabBarItem?.title = AppUtils.getString(R.string.boost)
                        tabBarItem?.icon = ResourcesCompat.getDrawable(tabsContext.resources,
                            R.drawable.main_tabbar_icon_assist_sel, null)
                    }
                }
                "Post" -> {
                    createTabItem(DATA_TYPE_POST_MOMENT).apply {
                        tabBarItem?.title = AppUtils.getString(R.string.post)
                        tabBarItem?.icon = ResourcesCompat.getDrawable(tabsContext.resources,
                            R.drawable.main_tabbar_icon_post_sel, null)
                    }
                }
                else -> null
            }
            // Only items with a resolved fragment class are kept; unknown names give null and are
            // skipped.
            if (tabItem != null && tabItem.fragmentCls != null) tabItems.add(tabItem)
        }
        return tabItems
    }

    /**
     * Returns -1 when no tab uses the class, and the first index when several do, for example two
     * tabs both backed by ActionBarWebFragment.
     */
    fun indexOfFragment(fragment: KClass<out Fragment>): Int {
        return tabItems.indexOfFirst {
            return@indexOfFirst it.fragmentCls == fragment
        }
    }

    private fun createTabItems(list: List<TabConf>?): MutableList<TabData> {
        tabItemByConf.clear()
        val tabItems = mutableListOf<TabData>()
        list?.forEach {
            val tabItem: TabData? = createTabItem(it.type)
            if (tabItem?.fragmentCls != null) {
                kotlin.run {
                    // Each top-level JSON value is copied into args by its runtime type. For
                    // {"topic_id":"5","game_id":26}, topic_id goes in with putString and game_id,
                    // a number that fits an Int, goes in with putInt. Values matching none of the
                    // listed types are not copied.
                    if (!TextUtils.isEmpty(it.param)) {
                        if (tabItem.args == null) {
                            tabItem.args = Bundle()
                        }
                        val params = JSONObject(it.param!!)
                        val names = params.keys()
                        while (names.hasNext()) {
                            val key = names.next()
                            when(val value = params.opt(key)) {
                                is Int -> tabItem.args?.putInt(key, value)
                                is Long -> tabItem.args?.putLong(key, value)
                                is String -> tabItem.args?.putString(key, value)
                                is Double -> tabItem.args?.putDouble(key, value)
                                is Float -> tabItem.args?.putFloat(key, value)
                                is Serializable -> tabItem.args?.putSerializable(key, value)
                            }
                        }
                    }
                    // The raw param string is also kept under tabParam. It is stored only if args
                    // is non-null, which means the type preset args or param was non-empty.
                    tabItem.args?.putString("tabParam", it.param)
                    tabItem.tabBarItem?.title = it.name
                    // emptyTitle is true only for an exactly empty name; a null name gives false.
                    tabItem.tabBarItem?.emptyTitle = it.name == ""
                    Logger.debug("TabDataMaker", "tab params:${tabItem.args}")
                    // This check repeats the outer condition, so every item added here also gets
                    // its entry in tabItemByConf.
                    if (tabItem.fragmentCls != null) {
                        tabItems.add(tabItem)
                        tabItemByConf[it] = tabItem
                    }
                }
            }
        }

        return tabItems
    }

    /**
     * Always returns a new TabData with a fresh TabItem. fragmentCls stays null for an unknown
     * type or an unregistered service. The feeds type also requires FeedsServiceProtocol to be
     * registered, besides feedsFragmentCls.
     */
    private fun createTabItem(type: Int): TabData {
        var fragmentCls: KClass<out Fragment>? = null
        val tabItem = TabData()
        when (type) {
            DATA_TYPE_BOOSTER_HELPER_LAUNCHER -> {
                fragmentCls = AabStubFragment::class
                tabItem.args = AabStubFragment.newInstance2(
                    AppUtils.getAppContext().getString(R.string.feature_launcher),
                    "com.tencent.bootuphelper.fragment.LauncherFragment",
                    CoreConfig.aabEnabled,
                    null
                )
            }
            DATA_TYPE_WIKI -> fragmentCls = webViewFragmentCls
            DATA_TYPE_FEEDS_FEEDS -> if (ServiceManager.getService(FeedsServiceProtocol::class.java) != null)
                fragmentCls = feedsFragmentCls
            DATA_TYPE_POST_MOMENT -> fragmentCls = momentFragmentCls
            DATA_TYPE_FEEDS_ME -> fragmentCls = individualFragmentCls
            DATA_TYPE_LIVE_LIVE -> fragmentCls = liveFragmentCls
            DATA_TYPE_GAME_GAME -> fragmentCls = gameFragmentCls
            DATA_TYPE_RN -> {
                fragmentCls = ServiceManager.getService(FrameworkRNProtocol::class.java)?.getFragmentFlow()
                tabItem.args = null
            }
            else -> {}
        }

        // The TabItem is created after the when branch, so the title and icon are set by callers,
        // while the args set inside the branch are kept.
        tabItem.tabBarItem = TabBarView.TabItem()
        tabItem.fragmentCls = fragmentCls
        XlogHelper.info("TabDataMaker", "type:$type, fragmentCls:$fragmentCls")

        return tabItem
    }

    /**
     * requireList holds the configs whose icons are still outstanding, and each callback removes
     * its own. The second submit, with true, happens only once the last icon arrives; if any
     * loader never calls applyIcon, it does not happen. An empty configs list loads nothing and
     * submits nothing more.
     */
    private fun loadTabIcons(items: List<TabData>, configs: List<TabConf>) {
        if (configs.isNotEmpty()) {
            val requireList = mutableListOf<TabConf>()
            requireList.addAll(configs)
            configs.forEach {
                val loader = TabIconLoader(it, object : TabIconListener {
                    override fun applyIcon(tabConf: TabConf, drawable: StateListDrawable) {
                        // The item is looked up through tabItemByConf at callback time. If a newer
                        // response has rebuilt the map in the meantime, this may find a different
                        // item or none.
                        val item = tabItemByConf[tabConf]
                        item?.tabBarItem?.icon = drawable
                        requireList.remove(tabConf)
                        Logger.info("TabDataMaker", "TabIconLoader callback requireList isEmpty:${requireList.isEmpty()}")
                        if (requireList.isEmpty()) {
                            callback.submit(items, true)
                        }
                    }
                }, iconRetries = 2)
                loader.loadIcons()
            }
        }
    }

    /**
     * The list is submitted at once with false so tabs appear before icons load. Icon loading
     * starts only for API results with a non-null config list; the default-tab paths pass
     * isFromApi false and never load icons.
     */
    private fun refreshTab(data: MutableList<TabData>, configs: List<TabConf>?, isFromApi: Boolean) {
        callback.submit(data, false)
        Logger.info("TabDataMaker", "refreshTab, data.size:${data.size}, configs.size:${configs?.size}")
        if (isFromApi) {
            configs?.let{
                loadTabIcons(data, it)
            }
        }
    }
}
