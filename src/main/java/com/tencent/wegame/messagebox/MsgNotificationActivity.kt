/*
 * Shows the system notification list in a pull-to-refresh page and clears the system red point
 * when the page is set up. A nested merged controller holds the message list plus two hints that
 * it adds and removes: a footer once paging reports no more data, and a text hint when the list is
 * empty. Pull and load-more gestures reset two state nodes. Their results come back through
 * applyState, and the controller then stops the spinners, toggles load-more, tracks the item count
 * and updates the hints.
 */
package com.tencent.wegame.messagebox

import android.graphics.Color
import android.view.View
import app.viewcontroller.BaseController
import app.list.merge.MergedController
import app.flow.node.FalseDefaultStateNode
import app.flow.node.TrueDefaultStateNode
import app.base.util.device.DensityUtils
import com.github.redpointtree.RedPointManager
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.messagebox.controller.EmptyController
import com.tencent.wegame.messagebox.controller.FooterController

class MsgNotificationActivity : ActionBarPage() {
    private val notificationSponsor = MsgNotificationSponsor(this)

    class MsgNotificationSponsor(private val activity: MsgNotificationActivity) : MergedController() {

        private val messageAdapterController: MessageAdapterController = MessageAdapterController()
        private val emptyHint = FooterController()
        private val emptyHintWithText = EmptyController()

        // Both state nodes are created only here, so refreshSponsor and loadMoreSponsor must not
        // be used before the controller is attached; initDelegate attaches it before using them.
        override fun onContextAttached() {
            super.onContextAttached()

            setEmptyText(activity.getString(R.string.retrieve_data_failed))

            refreshSponsor = RefreshSponsorImpl(this, this)
            loadMoreSponsor = LoadMoreSponsorImpl(this, this)

            addChildNode(messageAdapterController)
        }

        class RefreshSponsorImpl(private val sponsor: MsgNotificationSponsor, controller: BaseController) : TrueDefaultStateNode(controller) {
            override fun applyState(success: Boolean, hasMore: Boolean) {
                sponsor.onRefreshResult(success, hasMore)
            }
        }

        class LoadMoreSponsorImpl(private val sponsor: MsgNotificationSponsor, controller: BaseController) : FalseDefaultStateNode(controller) {
            override fun applyState(success: Boolean, hasMore: Boolean) {
                sponsor.onLoadMoreResult(success, hasMore)
            }
        }

        // This counts only the message adapter's rows, not the merged adapter's, so hint rows
        // never count as data. With zero messages the footer is swapped for the text hint. With
        // any message only the text hint is removed, and the footer is left to onLoadMoreResult.
        private fun updateEmptyState() {
            val count = messageAdapterController.adapter.itemCount
            if (count == 0) {
                if (emptyHint.isAdded()) { // 无数据且footer正在显示
                    removeController(emptyHint)
                }
                if (!emptyHintWithText.isAdded()) {
                    addController(emptyHintWithText)
                    emptyHintWithText.setTips(AppUtils.getString(R.string.msg_notification_activity_1))
                }
            } else {
                if (emptyHintWithText.isAdded()) {
                    removeController(emptyHintWithText)
                }
            }
        }

        // Both spinners stop whatever the outcome. On success, load-more stays enabled only while
        // more data exists, and the no-more footer is added or removed to match.
        private fun onLoadMoreResult(success: Boolean, hasMore: Boolean) {
            val nv = activity.findViewCached(R.id.refreshLayout) as WGRefreshLayout?
            nv?.setRefreshing(false)

            val nv1 = activity.findViewCached(R.id.refreshLayout) as WGRefreshLayout?
            nv1?.setLoading(false)

            if (success) {
                val nv2 = activity.findViewCached(R.id.refreshLayout) as WGRefreshLayout?
                nv2?.setLoadEnabled(hasMore)

                if (!hasMore) {
                    // no more data
                    if (!emptyHint.isAdded()) { // 无更多数据切footer没有显示
                        addController(emptyHint)
                        emptyHint.setFooterColor(Color.WHITE)
                    }
                } else {
                    // has many data
                    if (emptyHint.isAdded()) {
                        removeController(emptyHint)
                    }
                }

                // 加载出新条目时向下滚动一段距离
                if (lastItemCount < mergedAdapter.itemCount) {
                    recyclerView.smoothScrollBy(0, DensityUtils.dp2px(context, 44.0f))
                }
                lastItemCount = mergedAdapter.itemCount
            }
            updateEmptyState()
        }

        // The merged adapter count after the last successful refresh or load-more. The next
        // load-more compares against it. It starts at 0.
        private var lastItemCount: Int = 0

        // A successful refresh resets the baseline, so the next load-more scrolls only for rows
        // that the load-more itself adds. A failed refresh keeps the old baseline.
        private fun onRefreshResult(success: Boolean, hasMore: Boolean) {
            val nv = activity.findViewCached(R.id.refreshLayout) as WGRefreshLayout?
            nv?.setRefreshing(false)

            val nv1 = activity.findViewCached(R.id.refreshLayout) as WGRefreshLayout?
            nv1?.setLoading(false)

            if (success) {
                lastItemCount = mergedAdapter.itemCount
            }

            updateEmptyState()
        }

        lateinit var refreshSponsor: TrueDefaultStateNode
        lateinit var loadMoreSponsor: FalseDefaultStateNode
    }

    private fun updateSystemRedPoint() {
        //设置系统消息红点未红点
        val redPointTree = RedPointManager.getInstance().getRedPointTree(getString(R.string.messagebox_tree))
        redPointTree?.findChild(R.string.messagebox_system)?.setCount(0)
    }

    override fun initDelegate() {
        super.initDelegate()
        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtils.setStatusBarDarkMode(this, true)
        setBackButtonImage2(R.drawable.actionbar_back_black)
        setActionBarTitle(AppUtils.getString(R.string.system_conversation_item))
        setContentView(R.layout.activity_msg_box)
        attachFragmentToContainer(notificationSponsor, R.id.viewStub)

        (findViewCached(R.id.refreshLayout) as WGRefreshLayout).setRefreshEnabled(true)
        (findViewCached(R.id.refreshLayout) as WGRefreshLayout).setLoadEnabled(true)

        (findViewCached(R.id.refreshLayout) as WGRefreshLayout).setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                notificationSponsor.refreshSponsor.reset()
            }

            override fun onLoadMore() {
                notificationSponsor.loadMoreSponsor.reset()
            }
        })

        notificationSponsor.setEmptyVisible(false) // the list's own indicator stays hidden: the page shows the refresh layout's
        // 触发第一次数据刷新操作
        notificationSponsor.refreshSponsor.reset()

        // The system red point is cleared at setup, before any data arrives, whereas the comment
        // and like lists clear theirs only after a successful load.
        updateSystemRedPoint()
    }

    /**
     * The map is created on first lookup. A lookup that found nothing is stored as null and is
     * searched again on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
