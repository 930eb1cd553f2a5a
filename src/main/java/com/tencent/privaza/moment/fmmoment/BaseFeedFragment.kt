/*
 * Abstract list fragment that wires a MomentContext, an exposure reporter and an autoplay
 * controller around the list's recycler view and adapter. onViewInflated creates the
 * MomentContext, hands it and the reporter to the adapter, and starts watching login state.
 * onLazyViewReady then builds the autoplay controller, which onVisible and onInVisible switch on
 * and off. Bound feeds reach the reporter through onEvent; the reporter sends vote exposure when
 * the page hides and flushes on view destruction. A change of logged-in account re-keys the
 * MomentContext and triggers a pull-down refresh.
 */
package com.tencent.privaza.moment.fmmoment

import android.view.View
import androidx.lifecycle.Observer
import app.service.ServiceManager
import com.tencent.wegame.autoplay.AutoPlayConfig
import com.tencent.wegame.autoplay.AutoPlayRecyclerViewController
import com.tencent.wegame.framework.common.number.NumberParser
import com.tencent.wegame.framework.moment.FeedContext
import com.tencent.privaza.datasource.ListFragment
import com.tencent.wegame.moment.fmmoment.helper.CommentDialogOpener
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.service.business.FeedCodes
import com.tencent.wegame.service.business.reportScene
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wegame.moment.fmmoment.FeedEventListener
import com.tencent.wegame.moment.fmmoment.MomentContext

abstract class BaseFeedFragment : ListFragment(), FeedEventListener {

    /**
     * Null until onViewInflated creates it; subclasses can read it, but only this class assigns
     * it.
     */
    protected var recyclerHelper: MomentContext? = null
        private set

    // 上报统计助手
    private val reportHelper = ExposeReporter()

    // 自动播放控制器
    private var autoPlayController: AutoPlayRecyclerViewController? = null

    override fun onLazyViewReady() {
        super.onLazyViewReady()

        val recyclerView = refreshableRecyclerView.recyclerView

        // Falls back to true when recyclerHelper is null, the same default that onViewInflated
        // uses for videoAutoPlay.
        val floatingEnable = this.recyclerHelper?.isVideoAutoPlay() ?: true

        this.autoPlayController = AutoPlayRecyclerViewController(recyclerView, adapter, AutoPlayConfig(false, floatingEnable))
    }

    protected fun observeSessionChange() {
        ServiceManager.getService(SessionServiceProtocol::class.java).observeLoginState()
                .observe(viewLifecycleOwner, Observer {
                    // The observer is bound to the fragment's view lifecycle; emissions arriving
                    // after the fragment is destroyed are dropped.
                    if (alreadyDestroyed()) {
                        return@Observer
                    }

                    val state = it
                    val accountId: Long
                    // A guest login maps to account 0; any other state parses the session
                    // userId as the id.
                    accountId = if (state == SessionServiceProtocol.LoginState.GUEST_SUCCESS) {
                        0
                    } else {
                        val service = ServiceManager.getService(SessionServiceProtocol::class.java)
                        val tgpId = service.userId
                        NumberParser.parseLong(tgpId)
                    }

                    // Refreshes only when the account changes: with a stored id of 0, a login that
                    // parses to 42 stores 42 and dispatches a pull-down refresh with false. A null
                    // helper skips the store but still refreshes.
                    val visibleHeight = recyclerHelper
                    if (visibleHeight == null || visibleHeight.getUserId() != accountId) {
                        visibleHeight?.setUserId(accountId)
                        dispatchEvent("_evt_pull_down_to_refresh", false)
                    }
                })
    }

    protected fun scrollToTopAndRefresh() {
        val r = refreshableRecyclerView
        r?.recyclerView?.scrollToPosition(0)

        // Passes null as the event data, unlike the login-change refresh, which passes false.
        dispatchEvent("_evt_pull_down_to_refresh", null)
    }

    override fun onDestroyView() {
        // Releases the helper and flushes pending exposure before super tears down the view.
        recyclerHelper?.release()
        reportHelper.flushPending() // 最后的上报
        super.onDestroyView()
    }

    override fun onInVisible() {
        super.onInVisible()

        if (refreshableRecyclerView?.recyclerView != null) {
            // gameId may be null, and the scene falls back to 0 when no helper exists.
            val gameId = getContextData("gameId") as Long?
            reportHelper.reportVoteExposure(adapter, gameId, recyclerHelper?.getScene() ?: 0, 0)
        }
        this.autoPlayController?.setActive(false)
    }

    override fun onVisible() {
        super.onVisible()

        // Autoplay runs only while the page is visible and videoAutoPlay is on; a null helper
        // counts as on.
        val floatingEnable = if (this.recyclerHelper != null) this.recyclerHelper!!.isVideoAutoPlay() else true
        if (floatingEnable) {
            this.autoPlayController?.setActive(true)
        } else {
            this.autoPlayController?.setActive(false)
        }
    }

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)

        val r = refreshableRecyclerView
        val recyclerView = r.recyclerView

        // The helper must exist before observeSessionChange runs, because the login observer
        // compares its user id.
        recyclerHelper = MomentContext(recyclerView, adapter, this)

        // 全局业务参数
        recyclerHelper!!.setScene((getContextData("scene") as Number).toInt())
        // The scene cast above needs a numeric "scene" entry, while report scene and autoplay fall
        // back to the FeedCodes default and true when absent.
        recyclerHelper!!.setReportScene((getContextData(reportScene) as Int?) ?: FeedCodes.getDefaultCode())
        recyclerHelper!!.setVideoAutoPlay((getContextData("videoAutoPlay") as Boolean?) ?: true)

        // 设置额外模块
        adapter.putContextData(FeedContext.KEY, recyclerHelper)
        adapter.putContextData("moment_key_report", reportHelper) // 累积exposure数据上报

        observeSessionChange()
    }

    /**
     * Any event other than the three handled below is ignored.
     */
    override fun onEvent(event: String, data: Any?) {
        when (event) {
            "MomentRefreshMomentEx" -> {
                refreshableRecyclerView.refreshComplete()
            }
            "FeedBindView" -> {
                // 累积exposure数据
                reportHelper.addPendingFeed(data as FeedBean)
            }
            "MomentCommentClickEvent" -> {
                // Comment clicks carry a map whose "feedBean" entry must be a FeedBean; the owner
                // uid is sent as "0" when owner info is missing.
                val param = data as Map<String, Any>
                val feedBean = param["feedBean"] as FeedBean
                CommentDialogOpener.openCommentDialog(context, feedBean.iid, feedBean.game_id
                        , feedBean?.owner_info?.uid ?: "0", feedBean.comm_num, feedBean.hot_comm_num)
            }
        }
    }

    companion object
}
