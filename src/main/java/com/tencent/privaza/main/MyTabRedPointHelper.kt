/*
 * Drives the red point on the "Me" bottom tab. The constructor loads the red-point tree and
 * registers with EventBus, and release() must later unregister it. Visibility of the home
 * container, the login report event and selecting the Game or Live tab all lead to refresh().
 * refresh() fetches has_new_title over the network only when the user is logged in and the sticky
 * login event exists. The result goes through hasNewTitle into the tree node count, except on the
 * Me tab, where it asks for a header refresh instead of showing a dot.
 */
package com.tencent.privaza.main

import android.content.Context
import androidx.annotation.Keep
import app.log2.Logger
import app.service.ServiceManager
import app.cache.CacheResult
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.github.redpointtree.RedPointView
import com.gta.free.cheats.mod.R
import com.tencent.gpframework.tabbar.TabBarView
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.core.report.UniversalLoginReportEvent
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.google.gson.annotations.SerializedName
import retrofit2.Call

class MyTabRedPointHelper(private var context: Context) {

    private val tag = "MyTabRedPointHelper"

    /**
     * Lets register and unregister each run once per instance, so a second release() call does
     * nothing.
     */
    private var isRegistered = false

    /**
     * Set by onTabSelected and checked by isMeTab(); its value starts as "Recommend", so a fetched
     * dot is shown until the Me tab is selected.
     */
    private var currentTab = "Recommend"
    /**
     * 1 means the dot is shown. clearRedPoint and a fetch made while on the Me tab reset it to 0.
     */
    private var hasNewTitle = 0

    /**
     * Set only after refresh() passes both guards, and never reset here, so the login event starts
     * at most one fetch.
     */
    private var isRefresh = false

    init {
        com.github.redpointtree.RedPointManager.getInstance().loadTree(context, context.getString(R.string.my_tab_tree), R.xml.my_tab_tree, false)

        if (!isRegistered) {
            EventBus.getDefault().register(this)
            isRegistered = true
        }
    }

    @Subscribe(topic = "HomeContainerFragmentVisible")
    fun onHomeContainerFragmentVisible() {
        Logger.info(tag, "onHomeContainerFragmentVisible")

        refresh()
    }

    @com.tencent.privaza.i.Subscribe
    fun onUserLoginReportEvent(userLoginReportEvent: UniversalLoginReportEvent) {
        Logger.debug(tag, "onUserLoginReportEvent isRefresh:${isRefresh}")

        // A login event arriving after an earlier successful pass of refresh() does not start
        // another request.
        if (!isRefresh) {
            refresh()
        } else {
            Logger.info(tag, "onUserLoginReportEvent already refresh()")
        }
    }

    private fun isMeTab(): Boolean {
        return currentTab == "Me"
    }

    private fun refreshUserCenterHeader() {
        Logger.debug(tag, "refreshUserCenterHeaderCfg")
        EventBus.getDefault().post("refreshUserCenterHeaderCfg")
    }

    interface GetNewTitleProtocol {
        @retrofit2.http.Headers("Content-Type: application/json; charset=utf-8", "CacheUserId:true")
        @retrofit2.http.GET("proxy/index/mwg_title_svr/get_title_red_dot")
        fun getNewTitle(): Call<GetNewTitleRsp>
    }

    @Keep
    class GetNewTitleRsp : CacheResult() {
        @SerializedName("has_new_title")
        var hasNewTitle = 0
    }

    fun refresh() {
        // 未登录不走拉取接口
        if (!ServiceManager.getService(SessionServiceProtocol::class.java).isLoggedIn) {
            Logger.debug(tag, "guest no need refresh")
            clearRedPoint(false)
            return
        }

        // 登录上报事件还没到时先不拉取
        if (EventBus.getDefault().getStickyEvent(UniversalLoginReportEvent::class.java) == null) {
            Logger.debug(tag, "wait userLoginReportEvent ")
            return
        }

        Logger.debug(tag, "refresh")
        isRefresh = true

        val call = CoreContext.getRetrofit(ServiceType.PROFILE).create(GetNewTitleProtocol::class.java)
                .getNewTitle()

        // NetworkOnly skips any cached reply. The cache key comes from the request with an empty
        // suffix.
        RetrofitCacheHttp.requestWithCallback(
                call, CacheMode.NetworkOnly,
                object : ResultListener<GetNewTitleRsp> {
                    override fun onSuccess(call: Call<GetNewTitleRsp>, response: GetNewTitleRsp) {

                        Logger.debug(tag, "onResponse hasNewTitle:${response.hasNewTitle}")

                        // For example, a reply of 1 on the Me tab posts the header refresh and
                        // stores 0, so the dot is cleared. A reply of 1 on the Game tab stores 1
                        // and sets the node count to 1.
                        hasNewTitle = if (isMeTab()) {
                            if (response.hasNewTitle == 1) {
                                // 刷新个人页头部
                                refreshUserCenterHeader()
                            }
                            0
                        } else {
                            response.hasNewTitle
                        }

                        setRedPoint(hasNewTitle == 1)
                    }

                    // Errors are only logged, so the dot keeps its previous state.
                    override fun onFailure(call: Call<GetNewTitleRsp>, code: Int, msg: String, t: Throwable) {
                        Logger.error( t )
                    }
                },
                GetNewTitleRsp::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
    }

    fun release() {
        if (isRegistered) {
            EventBus.getDefault().unregister(this)
            isRegistered = false
        }
    }

    /**
     * A null item changes nothing. Titles other than Me, Game or Live update currentTab but
     * trigger no action.
     */
    fun onTabSelected(tabItem: TabBarView.TabItem?) {
        Logger.debug(tag, "onTabOnSelected ${tabItem?.title}")
        tabItem?.let { currentTab = it.title } //标识当前被选中的Tab
        tabItem?.title?.let {
            when(it) {
                "Me" -> {
                    clearRedPoint(true) //清除在个人中心页的Tab红点
                }
                "Game", "Live" ->  { //游戏或直播的Tab
                    refresh()
                }
            }
        }
    }


    /**
     * Uses the same tree and point ids as setRedPoint, so the view shows the count written there.
     */
    fun bindRedPoint(redPointView: RedPointView) {
        redPointView.setTreeName(ContextHolder.getApplicationContext().getString(R.string.my_tab_tree))
        redPointView.setRedPointId(ContextHolder.getApplicationContext().getString(R.string.my_tab_point))
    }

    /**
     * Does nothing unless hasNewTitle is 1. The header refresh is posted only when asked for and
     * the user is still logged in.
     */
    private fun clearRedPoint(needRefreshUserCenterHeaderCfg: Boolean) {
        val isUserLoggedIn : Boolean = ServiceManager.getService(SessionServiceProtocol::class.java).isLoggedIn

        Logger.debug(tag, "clearRedPoint needRefreshUserCenterHeaderCfg:${needRefreshUserCenterHeaderCfg}, hasNewTitle:${hasNewTitle}, isUserLoggedIn:${isUserLoggedIn}")

        if (hasNewTitle == 1) {

            if (needRefreshUserCenterHeaderCfg && ServiceManager.getService(SessionServiceProtocol::class.java).isLoggedIn) { //在个人页退出登陆的时候就不用去刷新Header了
                // 刷新个人页头部
                refreshUserCenterHeader()
            }

            hasNewTitle = 0
            setRedPoint(false)
        }

    }

    /**
     * Writes count 1 or 0 to the node. If the tree or the node is missing, the call does nothing.
     */
    fun setRedPoint(haive: Boolean) {
        val treeName = ContextHolder.getApplicationContext().getString(R.string.my_tab_tree)
        val pathName = ContextHolder.getApplicationContext().getString(R.string.my_tab_point)
        val vBad = if (haive) 1 else 0

        val treeHead = com.github.redpointtree.RedPointManager.getInstance().getRedPointTree(treeName)
        val node : com.github.redpointtree.RedPointNode? = treeHead?.findRedPoint(pathName)
        node?.setCount(vBad)
    }

}
