/*
 * Shows a user's game list, with summary stats above a refreshable list, for the guestId and
 * userId read from the launch intent. initDelegate parses the intent, builds the views and starts
 * a first load. Every load goes through loadData, which either shows the network error page or
 * resets refreshSponsor. The two state nodes bound to contentController get results in applyState,
 * choose between the list with stats and the empty page, and set the refresh layout's refreshing,
 * loading and load-more flags. myGameListController exists only after contentController is
 * attached, so anything reading it must run after that attach.
 */
package com.tencent.wegame.individual

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.drawable2.player.NetworkUtils
import app.list.merge.MergedController
import app.flow.node.FalseDefaultStateNode
import app.flow.node.TrueDefaultStateNode
import app.service.ServiceManager
import com.tencent.wegame.core.WebViewActivity
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.privaza.individual.controllers.MyGameListController
import com.tencent.privaza.individual.controllers.NetworkErrorController
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol

class MyGameActivity : ActionBarPage() {

    private var userId: String? = null     //用户id
    /**
     * Compared with the session user id to decide whether the extra action is shown, and passed to
     * the list controller as the user whose games are listed.
     */
    private var guestId: String? = null

    private var pageHelper: PageHelper? = null

    /**
     * Assigned only in contentController's onContextAttached; reading it before that runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var myGameListController: MyGameListController

    /**
     * Error page fragment: attached by showError and removed again by showListContent.
     */
    private val loadingController = NetworkErrorController()

    private val contentController = object : MergedController() {
        override fun onContextAttached() {
            super.onContextAttached()

            myGameListController = MyGameListController()

            addChildNode(myGameListController)

            getRecyclerView().isNestedScrollingEnabled = false
        }
    }


    private lateinit var refreshSponsor: TrueDefaultStateNode
    private lateinit var loadMoreSponsor: FalseDefaultStateNode

    override fun initDelegate() {
        super.initDelegate()
        setContentView(R.layout.activity_mygame)
        pageHelper = PageHelper(contentView.findViewById(R.id.page_helper_root_view))
        parseIntent()
        initViews()

        loadData(true)
    }


    //解析参数
    private fun parseIntent() {
        // A missing data URI or a missing guestId or userId parameter closes the page. finish()
        // does not return early, so initViews and loadData still run afterwards.
        intent.data?.let {
            guestId = it.getQueryParameter("guestId")
            userId = it.getQueryParameter("userId")

            if (guestId == null || userId == null) {
                finish()
            }

        } ?: finish()

    }

    private fun initViews() {
        //标题
        setTitle(getString(R.string.txt_game))
        StatusBarUtils.setStatusBarColor2(window, resources.getColor(R.color.C3))
        StatusBarUtils.setStatusBarDarkMode(this, true)

        // The text action is added only when the signed-in user is the one being viewed. On click,
        // a null buyScheme falls back to an empty string, and buyScheme is read at click time
        // rather than here.
        if (ServiceManager.getService(SessionServiceProtocol::class.java).userId == guestId) {
            addTextAction(AppUtils.getString(R.string.my_game_activity)) {

                WebViewActivity.startWithActionBar(context, myGameListController.buyScheme ?: "", true)

                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context as Activity,
                    "04005001"
                )
            }
        }

        attachFragmentToContainer(contentController, R.id.content_viewStub)

        // Handles refresh results: state false and an empty list both end on the empty page with
        // load-more off. Otherwise the stats are filled and load-more follows hasListeners.
        refreshSponsor = object : TrueDefaultStateNode(contentController) {
            override fun applyState(state: Boolean, hasListeners: Boolean) {
                // Results can arrive after the activity is destroyed, when its views must no
                // longer be touched.
                if (this@MyGameActivity.alreadyDestroyed()) {
                    return
                }
                this@MyGameActivity.contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                if (!state) {
                    this@MyGameActivity.finishRefresh()
                    showListContent()
                    this@MyGameActivity.contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).isLoadEnabled =
                            false
                    showNoData()
                } else {
                    this@MyGameActivity.finishRefresh()

                    showListContent()
                    if (myGameListController.isEmpty()) {
                        this@MyGameActivity.contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).isLoadEnabled =
                                false
                        showNoData()
                    } else {
                        this@MyGameActivity.showContent()
                        this@MyGameActivity.contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).isLoadEnabled =
                                hasListeners
                        showStats(myGameListController.stats.getTotal(), myGameListController.stats
                                .getPage(), myGameListController.stats.getSize())
                    }
                }
            }
        }
        // Load-more results only stop the loading indicator and let hasListeners decide whether
        // further pages can be requested.
        loadMoreSponsor = object : FalseDefaultStateNode(contentController) {
            override fun applyState(state: Boolean, hasListeners: Boolean) {
                if (this@MyGameActivity.alreadyDestroyed()) {
                    return
                }
                this@MyGameActivity.contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).isLoading = false
                this@MyGameActivity.contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).isLoadEnabled =
                        hasListeners
            }
        }

        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).isLoadEnabled = true
        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Passing false keeps the current list visible instead of swapping in the loading
                // page. Load-more is re-enabled because an earlier empty or final result may have
                // turned it off.
                loadData(false)
                contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).isLoadEnabled = true
            }

            override fun onLoadMore() {
                // Only the load-more node is reset here, so the refresh node's state and the stats
                // stay as they are.
                loadMoreSponsor.reset()
            }
        })

        // This needs myGameListController to be assigned, which happens only in
        // contentController's onContextAttached, so it must stay after the container attach.
        myGameListController.setOtherTgpId(guestId)
    }


    private fun finishRefresh() {
        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).isRefreshing = false

        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE

        pageHelper?.hide()
    }

    private fun showContent() {
        pageHelper?.hide()
        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
    }

    private fun showListContent() {
        destroyFragment(loadingController)

        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
    }

    private fun hideContent() {
        pageHelper?.showLoading()
        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
    }


    private fun showNoData() {
        pageHelper?.showEmpty(0, AppUtils.getString(R.string.no_data_info), null)
        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
    }

    private fun showError() {
        //无网络时显示错误页
        attachFragmentToContainer(loadingController, R.id.content_viewStub1)


        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).visibility = View.GONE

        // The retry button runs a full first load, so the loading page is shown again. Each
        // showError call sets a new listener in place of the old one.
        contentView.findViewById<TextView>(R.id.icon_refresh).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                loadData(true)
            }
        })
    }


    /**
     * Without a network the error page replaces the list and no request is made. Otherwise the
     * error page is removed, a first load also shows the loading page, and resetting
     * refreshSponsor leads to its applyState.
     */
    private fun loadData(isFirstLoad: Boolean) {

        if (!NetworkUtils.isNetworkAvailable(context)) {
            showError()
            return
        }

        showListContent()

        if (isFirstLoad) {
            hideContent()
        }
        refreshSponsor.reset()
    }


    companion object {


    }

    /**
     * The second argument fills both total_games, with a "款" suffix, and total. The first and
     * third are formatted as durations.
     */
    private fun showStats(total_co: Int, user_co: Int, today_co: Int) {
        contentView.findViewById<TextView>(R.id.total_hours).text = formatDuration(total_co)//总时间
        contentView.findViewById<TextView>(R.id.total_games).text = "" + user_co + "款"//游戏数

        contentView.findViewById<TextView>(R.id.today_hours).text = formatDuration(today_co)//今日
        contentView.findViewById<TextView>(R.id.total).text = user_co.toString()//总游戏数
    }


    //单位是秒
    private fun formatDuration(duration: Int): String {
        val hours = duration / (60 * 60)
        if (hours >= 1) {
            return getString(R.string.hour, hours)
        }

        val minutes = duration / 60
        return getString(R.string.minute, minutes)
    }
}
