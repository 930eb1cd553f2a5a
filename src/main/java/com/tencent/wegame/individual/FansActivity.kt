/*
 * Lists either the fans or the follows of one user, chosen by the user_id and is_fans query
 * parameters of the launching intent. initDelegate runs parseIntent, then setupViews, then
 * loadData, and this order matters because each step reads state the one before it set. setupViews
 * builds two state nodes over contentStub: refreshSponsor ends a full refresh and loadMoreSponsor
 * ends a paging load, and both update the shared refresh layout. Without a network connection the
 * refresh layout is hidden and a network error controller is attached in its place; showContent
 * removes that controller again.
 */
package com.tencent.wegame.individual

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import app.flow.node.FalseDefaultStateNode
import app.flow.node.TrueDefaultStateNode
import app.list.merge.MergedController
import app.service.ServiceManager
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.individual.controllers.FansListFragment
import com.tencent.privaza.individual.controllers.NetworkErrorController
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.tencent.privaza.individual.IndividualColors
import com.tencent.privaza.individual.IndividualResourceIds
import com.tencent.privaza.individual.IndividualViewIds

class FansActivity : ActionBarPage() {
    companion object {
    }

    private var userId: String? = null
    private var isFans = false
    private lateinit var refreshSponsor: TrueDefaultStateNode
    private lateinit var loadMoreSponsor: FalseDefaultStateNode
    private var pageHelper: PageHelper? = null
    private lateinit var sessionServiceProtocol: SessionServiceProtocol
    private lateinit var fansController: FansListFragment
    /**
     * Despite its name this holds the network error controller that showNetworkError attaches and
     * showContent destroys.
     */
    private var fansList = NetworkErrorController()

    override fun getPageName(): String = "fans_follow"

    override fun initDelegate() {
        super.initDelegate()

        setContentView(LayoutRes.activity_fans)
        pageHelper = PageHelper(contentView.findViewById(IndividualViewIds.page_helper_root_view))

        val service = ServiceManager.getService(
            SessionServiceProtocol::class.java
        )
        sessionServiceProtocol = service

        // parseIntent must run first because setupViews reads isFans and userId; setupViews must
        // run before loadData because loadData uses refreshSponsor, a lateinit that only
        // setupViews assigns.
        parseIntent()
        setupViews()
        loadData(true)
    }

    private fun setupViews() {
        val currentGuestToken = sessionServiceProtocol.userId
        // Four titles: for example, isFans true with userId equal to the session user gives
        // txt_fans, and with any other userId gives ta_txt_fans.
        if (isFans) {
            if (userId == currentGuestToken) {
                setActionBarTitle(getString(IndividualResourceIds.txt_fans))
            } else {
                setActionBarTitle(getString(IndividualResourceIds.ta_txt_fans))
            }
        } else {
            if (userId == currentGuestToken) {
                setActionBarTitle(getString(IndividualResourceIds.follows_txt))
            } else {
                setActionBarTitle(getString(IndividualResourceIds.ta_follows_txt))
            }
        }
        // Tapping the action bar brings the list back to its first item.
        actionBarView.setOnClickListener {
            scrollToPositionWithOffset(contentStub.recyclerView, 0)
        }

        StatusBarUtils.setStatusBarColor2(window, resources.getColor(IndividualColors.C3))
        StatusBarUtils.setStatusBarDarkMode(this, true)

        // fansController is lateinit and only assigned in contentStub.onContextAttached, so this attach
        // must come before fansController is used below.
        attachFragmentToContainer(
            contentStub,
            IndividualViewIds.content_viewStub
        )
        fansController.fansMode = isFans
        refreshSponsor =
            object : TrueDefaultStateNode(contentStub) {
                override fun applyState(
                    state: Boolean,
                    noMoreData: Boolean
                ) {
                    // Both state nodes return early once the page is destroyed, so no view is
                    // touched after teardown.
                    if (alreadyDestroyed()) return
                    hideLoadingState()
                    // When fansController.create() returns true the page helper shows the empty
                    // state with the no_data_info text; otherwise the page helper is hidden.
                    if (fansController.create()) {
                        pageHelper?.showEmpty(0, AppUtils.getString(IndividualResourceIds.no_data_info), null)
                    } else {
                        pageHelper?.hide()
                    }
                    contentView.findViewById<WGRefreshLayout>(
                        IndividualViewIds.refreshLayout
                    ).isRefreshing = false
                    contentView.findViewById<WGRefreshLayout>(
                        IndividualViewIds.refreshLayout
                    ).setLoadEnabled(noMoreData)
                }
            }
        loadMoreSponsor =
            object : FalseDefaultStateNode(contentStub) {
                override fun applyState(
                    state: Boolean,
                    noMoreData: Boolean
                ) {
                    if (alreadyDestroyed()) return
                    contentView.findViewById<WGRefreshLayout>(
                        IndividualViewIds.refreshLayout
                    ).setLoading(false)
                    contentView.findViewById<WGRefreshLayout>(
                        IndividualViewIds.refreshLayout
                    ).setLoadEnabled(noMoreData)
                }
            }

        contentView.findViewById<WGRefreshLayout>(
            IndividualViewIds.refreshLayout
        ).setLoadEnabled(true)
        contentView.findViewById<WGRefreshLayout>(
            IndividualViewIds.refreshLayout
        ).setOnRefreshListener(
            object : BidiSwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // A swipe refresh passes false because the refresh layout already shows its
                    // own indicator, so the full page loading view is not shown.
                    loadData(false)
                }

                override fun onLoadMore() {
                    // A load more request only resets loadMoreSponsor; its applyState later stops
                    // the loading indicator.
                    loadMoreSponsor.reset()
                }
            }
        )
        // The controller gets the listed user and the session user so it can tell the two apart.
        fansController.userId = userId
        fansController.myUserId = currentGuestToken
    }

    private fun hideLoadingState() {
        pageHelper?.hide()
    }

    private fun parseIntent() {
        val intent = intent
        val data = intent.data
        if (data != null) {
            // Without a user_id the method returns at once, leaving userId null and isFans false.
            // An is_fans of 1 gives true, 2 gives false, and any other value keeps the default
            // false.
            userId = data.getQueryParameter("user_id") ?: return
            if ("1" == data.getQueryParameter("is_fans")) {
                isFans = true
            } else if ("2" == data.getQueryParameter("is_fans")) {
                isFans = false
            }
        }
    }

    /**
     * inlineLoading is true for the first load and for the retry button, so the page helper shows
     * loading only in those cases.
     */
    private fun loadData(inlineLoading: Boolean) {
        if (!NetworkUtils.isConnected(context)) {
            showNetworkError()
        } else {
            showContent()
            if (inlineLoading) {
                showLoading()
            }
            // The refresh result is handled in the applyState override of refreshSponsor, which
            // hides the loading view and stops the refresh indicator.
            refreshSponsor.reset()
        }
    }

    private fun showContent() {
        // Destroying the network error controller here undoes what showNetworkError attached, so
        // the error view and the list are never both shown after a retry succeeds.
        destroyFragment(fansList)
        val refreshLayout = contentView.findViewById<WGRefreshLayout>(IndividualViewIds.refreshLayout)
        refreshLayout.visibility = View.VISIBLE
    }

    private fun showLoading() {
        pageHelper?.showLoading()
    }

    private fun showNetworkError() {
        attachFragmentToContainer(
            fansList,
            IndividualViewIds.network_viewStub
        )
        contentView.findViewById<WGRefreshLayout>(IndividualViewIds.refreshLayout).visibility = View.GONE
        // The retry icon calls loadData(true), so a retry with the network still off shows the
        // error again, and with it back on shows the list.
        contentView.findViewById<TextView>(IndividualViewIds.icon_refresh).setOnClickListener {
            loadData(true)
        }
    }

    /**
     * Its onContextAttached creates fansController, so that controller exists only after
     * contentStub has been attached in setupViews.
     */
    private val contentStub = object : MergedController() {
        override fun onContextAttached() {
            super.onContextAttached()
            fansController = FansListFragment()
            addChildNode(fansController)
        }
    }

    private fun scrollToPositionWithOffset(
        recyclerView: RecyclerView,
        position: Int
    ) {
        // Positions come from the first and last attached children. For example, with items 5 to
        // 12 on screen and position 0, position is below 5 and the list jumps straight there
        // without animation.
        val firstVisiblePos = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
        val lastVisiblePos = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))

        if (position < firstVisiblePos) {
            recyclerView.scrollToPosition(position)
        } else if (position <= lastVisiblePos) {
            // When the target is on screen its offset from the first visible item picks the child.
            // For example, with items 0 to 8 visible and position 0, the distance is 0, and
            // scrolling by that child's top lines it up with the top of the list.
            val moveDistance = position - firstVisiblePos
            if (moveDistance >= 0 && moveDistance < recyclerView.childCount) {
                val child = recyclerView.getChildAt(moveDistance)
                recyclerView.smoothScrollBy(0, child.top)
            }
        } else {
            recyclerView.scrollToPosition(position)
        }
    }
}
