/*
 * Shows the current user's new-fans list with pull-to-refresh and load-more. A MergedController
 * container holds a NewFansFragment child, plus a footer controller once nothing more can load.
 * Two state nodes built on that container have applyState callbacks that update the page helper,
 * the refresh layout, the footer and the red dot. initDelegate inflates the layout and wires
 * everything in initViews, then calls reloadList, which resets the refresh node. Later, refresh
 * and load-more gestures reset the matching node.
 */
package com.tencent.wegame.messagebox

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.github.redpointtree.RedPointManager
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.messagebox.controller.FooterController
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.cache.ConnectState
import app.flow.node.FalseDefaultStateNode
import app.flow.node.TrueDefaultStateNode
import app.list.merge.MergedController
import app.service.ServiceManager
import app.base.util.device.DensityUtils
import com.tencent.wegame.drawable2.player.NetworkUtils

class FansMsgListActivity : ActionBarPage() {

    /**
     * Stays null until initViews runs; every call goes through ?., so nothing happens before then.
     */
    private var pageHelper: PageHelper? = null
    private var sessionKey: String = ""

    private val sessionService: SessionServiceProtocol = ServiceManager.getService(SessionServiceProtocol::class.java)
    private lateinit var fansController: NewFansFragment
    /**
     * onDataLoaded adds this footer to the container or removes it; isAttached tracks whether it
     * is currently in.
     */
    private val fansList = FooterController()
    /**
     * fansController is created and added as a child only when the container gets its context.
     * That must happen before initViews reaches setUserId, because reading an unset lateinit
     * throws.
     */
    private val container = object : MergedController() {

        override fun onContextAttached() {
            super.onContextAttached()

            fansController  = NewFansFragment()
            addChildNode(fansController)
        }
    }

    override fun initDelegate() {
        super.initDelegate()
        setContentView(R.layout.activity_fanslist)
        initViews()
        // initViews must run first: reloadList resets refreshSponsor, and refreshSponsor is
        // lateinit and only assigned there.
        reloadList(true)
    }


    /**
     * Both are assigned in initViews, and the refresh and load-more paths use them afterwards.
     */
    private lateinit var refreshSponsor: TrueDefaultStateNode
    private lateinit var loadMoreSponsor: FalseDefaultStateNode

    private fun initViews() {
        pageHelper = PageHelper(contentView.findViewById<View>(R.id.page_helper_root_view))

        setActionBarTitle(resources.getString(R.string.fans_news))
        StatusBarUtils.setStatusBarColor2(window, resources.getColor(R.color.C3))
        StatusBarUtils.setStatusBarDarkMode(this, true)

        attachFragmentToContainer(container, R.id.content_viewStub)

        sessionKey = sessionService.userId

        // Tapping the action bar scrolls the list back to position 0.
        actionBarView.setOnClickListener {
            scrollToIndex(container.recyclerView, 0)
        }

        refreshSponsor = object : TrueDefaultStateNode(container) {
            override fun applyState(current: Boolean, none: Boolean) {
                // Once the activity is destroyed, every view update is skipped.
                if (alreadyDestroyed()) {
                    return
                }
                hideLoadingState()

                clearFansRedDot()

                // On success, if fansController.create() returns true, the page helper shows state
                // 0 with the fans message text and no retry action. Otherwise only the loading
                // indicator is hidden.
                if (current) {
                    if (fansController.create()){
                        pageHelper?.showState(0,
                                AppUtils.getString(R.string.fans_msg_list_activity), null)
                    }else{
                        pageHelper?.hideLoading()
                    }

                    
                } else {

                    // On failure the error depends on connectivity: offline gives the page
                    // helper's disconnect code and default message, online gives
                    // ConnectState.UNKNOWN's code and message. Either way, tapping the state
                    // reloads with the loading indicator.
                    val (errorCode: Int, errorMsg: String) = if(!NetworkUtils.isConnected(context)){
                         PageHelper.defaults.disconnectCode to PageHelper.defaults.getDefaultMessage()
                    }else{
                           ConnectState.UNKNOWN.code to ConnectState.UNKNOWN.message
                    }
                    
                    pageHelper?.showState(errorCode, errorMsg) {
                        reloadList(true)
                    }
                }

                contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setRefreshing(false)
                // Load-more is enabled only when the second flag is true.
                contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setLoadEnabled(none)

            }
        }
        // After a load-more, this stops the loading spinner and enables or disables further
        // loading from the second flag. It then passes both flags to onDataLoaded, which handles
        // the footer and scroll nudge.
        loadMoreSponsor = object : FalseDefaultStateNode(container) {
            override fun applyState(alreadyCreated: Boolean, okOrFalse: Boolean) {
                if (alreadyDestroyed()) {
                    return
                }
                contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setLoading(false)
                contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setLoadEnabled(okOrFalse)
                onDataLoaded(alreadyCreated, okOrFalse)
            }
        }

        // Load-more starts enabled; the state callbacks later set it from their flags.
        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setLoadEnabled(true)
        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Pull-to-refresh reloads without the page helper's loading state; load-more only
                // resets the load-more node.
                reloadList(false)
            }

            override fun onLoadMore() {
                loadMoreSponsor.reset()
            }
        })

        fansController.setUserId(sessionKey!!)
    }



    private fun reloadList(showLoading: Boolean) {
        if (showLoading) {
            showLoadingState()
        }
        refreshSponsor.reset()
    }

    private fun clearFansRedDot() {
        // Looks up the messagebox tree node and then its fans child by string resource; if either
        // is missing, the ?. chain does nothing.
        RedPointManager.getInstance().getNode(getString(R.string.messagebox_tree))?.findChild(R.string.messagebox_fans)?.setCount(0)
    }

    private fun hideLoadingState() {
        pageHelper?.hideLoading()
    }

    private fun showLoadingState() {
        pageHelper?.showLoading()
    }

    /**
     * Acts only when alreadyCreated is true. If hasMore is false, the footer is added unless
     * already attached, so it is never added twice; if hasMore is true, the footer is removed when
     * present. With more than 20 adapter items the list then scrolls 40 dp: 21 items scroll, 20 do
     * not.
     */
    fun onDataLoaded(alreadyCreated: Boolean, hasMore: Boolean) {
        if (alreadyCreated) {
            // the footer is only shown once there is nothing more to load
            if (!hasMore) {
                if (!fansList.isAttached){
                    container.addController(fansList)
                }
                
            }else{
                if (fansList.isAttached){
                    container.removeController(fansList)
                }
            }
            if (container.recyclerView.adapter != null && container.recyclerView.adapter!!.itemCount > 20){
                container.recyclerView.smoothScrollBy(0, DensityUtils.dpToPx(40))
            }
        }
    }

    /**
     * first and last are the layout positions of the first and last attached children. A target
     * before first or after last uses smoothScrollToPosition. A visible target is scrolled by its
     * child's top offset: with first=3 and position 5, child index 2 is used.
     */
    private fun scrollToIndex(recyclerView: RecyclerView, position: Int) {
        val first = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
        val last = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
        if (position < first) {
            recyclerView.smoothScrollToPosition(position)
        } else if (position <= last) {
            val target = position - first
            if (target >= 0 && target < recyclerView.childCount) {
                val childTop = recyclerView.getChildAt(target)
                recyclerView.smoothScrollBy(0, childTop.top)
            }
        } else {
            recyclerView.smoothScrollToPosition(position)
        }
    }
}
