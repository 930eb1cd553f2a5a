/*
 * Shows the user's followed live streamers in a pull-to-refresh, paged list. onViewInflated wires
 * the refresh layout, recycler view, state page and adapter, then creates AttentionPageLoader with
 * the callback and calls reset to start loading. Each successful page is split into live and
 * resting streams, which pile up across pages. buildItems then rebuilds the whole item list from
 * those lists and reports exposure. Refresh and error retry clear the lists and counters before
 * reset, so the next first page captures the totals again.
 */
package com.tencent.wegame.livestream.attention

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.ConnectState
import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.DsRegistry
import app.service.ServiceManager
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.wegame.core.view.WGRefreshWidget
import com.tencent.privaza.datasource.LazyFragment
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.privaza.livestream.LiveStreamInfo
import com.tencent.wegame.livestream.Module
import com.tencent.wegame.livestream.R
import com.tencent.privaza.livestream.protocol.RecommendOrAttentionResult
import com.tencent.privaza.livestream.reportRecommendOrFollowAnchorListExpose
import com.tencent.privaza.livestream.reportRecommendOrFollowModuleExpose
import com.tencent.privaza.livestream.attention.item.AttentionItem
import com.tencent.privaza.livestream.attention.item.AttentionItemView
import com.tencent.privaza.livestream.attention.item.EmptyBean
import com.tencent.wegame.livestream.attention.item.FollowedItem
import com.tencent.wegame.livestream.attention.item.FooterItem
import com.tencent.wegame.livestream.attention.item.FooterViewHolder
import com.tencent.wegame.livestream.attention.item.LiveOpenedItem
import com.tencent.privaza.livestream.attention.LiveOpenedViewHolder
import com.tencent.privaza.livestream.attention.item.LiveStreamListBean
import com.tencent.privaza.livestream.attention.item.SectionTitleBean
import com.tencent.privaza.livestream.attention.item.SessionItem
import com.tencent.privaza.livestream.attention.item.SpaceItem
import com.tencent.wegame.livestream.attention.item.TipsItem
import com.tencent.wegame.livestream.attention.item.TipsViewHolder
import com.tencent.privaza.livestream.attention.item.UploaderAttentionItem
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.jetbrains.anko.backgroundColor
import com.tencent.privaza.livestream.attention.AttentionCallback
import com.tencent.privaza.livestream.attention.AttentionPageLoader

class MyAttentionFragment : LazyFragment() {
    init {
        // Runs for every fragment instance created; it always passes the same stateless factory
        // object.
        DsRegistry.getInstance().registerFactory(AttentionItem::class.java, AttentionItemFactory)
    }

    private object AttentionItemFactory : DsItemFactory<AttentionItem> {
        /**
         * Picks the view for an item by its runtime subtype; any other AttentionItem subtype
         * yields null.
         */
        override fun create(context: Context, item: AttentionItem): DsItem? {
            return when (item) {
                is TipsItem -> TipsViewHolder(context, item)
                is EmptyBean -> SpaceItem(context, item)
                is SectionTitleBean -> SessionItem(context, item)
                is LiveOpenedItem -> LiveOpenedViewHolder(context, item)
                is FollowedItem -> AttentionItemView(context, item)
                is LiveStreamListBean -> UploaderAttentionItem(context, item)
                is FooterItem -> FooterViewHolder(context, item)
                else -> null
            }
        }
    }

    var refreshLayout: WGRefreshLayout? = null
        private set
    private var recyclerView: RecyclerView? = null
    var refreshWidget: WGRefreshWidget? = null
        private set
    var stateView: PageHelper? = null
        private set

    var adapter: DsAdapterBase? = null
        private set

    var presenter: AttentionPageLoader? = null
        private set

    /**
     * Captured from the first loaded page only. A totalCount of 0 means not yet captured, so if
     * the server reports a total of 0, later pages capture again.
     */
    private var livingCount = 0
    private var totalCount = 0

    /**
     * Set in buildItems and used both for the module exposure in onVisible and for each entry's
     * report info. All three stay false until the first successful load.
     */
    private var hasFollowed = false
    private var hasLiving = false
    private var hasResting = false

    private val listener: AttentionCallback = object : AttentionCallback {
        // Picks the error text by connectivity. Both branches pass a non-empty message, so
        // finishRefresh ends up showing the error page with its retry action.
        override fun onLoadFailed() {
            refreshWidget?.stopLoading()
            if (!NetworkUtils.isConnected(context)) {
                finishRefresh(ConnectState.DISCONNECT.message, ConnectState.DISCONNECT.code)
            } else {
                finishRefresh(
                    ConnectState.RESPONSE_FAILED.message,
                    ConnectState.RESPONSE_FAILED.code
                )
            }
        }

        // Appends this page's streams to the lists kept on the fragment. Entries with is_opened ==
        // 1 go to the live list and all others to the resting list, so earlier pages stay in place
        // until a refresh clears them.
        override fun onLoadSucceeded(result: RecommendOrAttentionResult) {
            val followedList = result.followed_lists
            if (!followedList.isNullOrEmpty()) {
                for (info in followedList) {
                    info.is_followed = true

                    if (info.is_opened == 1) {
                        liveOpenedList.add(info)
                    } else {
                        restingList.add(info)
                    }
                }
            }

            // presenter is assigned before its first reset, so it is set when this loader reports
            // back. The whole list is rebuilt from the accumulated lists and replaces the
            // adapter's items.
            adapter?.setItems(buildItems(result.living_count, result.total, presenter?.hasMore()!!))
            // Load-more stays enabled only while the loader says more pages exist.
            refreshLayout?.setLoadEnabled(presenter?.hasMore()!!)
            // An empty message makes showTips show the content instead of an error.
            finishRefresh("", 0)
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_live_stream_my_attention

    /**
     * Before the first load this reports all three flags as false.
     */
    override fun onVisible() {
        super.onVisible()
        reportRecommendOrFollowModuleExpose(
            Module.my_follows_detail,
            hasFollowed,
            hasLiving,
            hasResting
        )
    }


    /**
     * Clears both the loading and the refreshing state, so either a pull-down or a load-more
     * gesture ends here.
     */
    private fun finishRefresh(msg: String, code: Int) {
        if (refreshLayout?.isLoading == true) refreshLayout?.isLoading = false
        if (refreshLayout?.isRefreshing == true) refreshLayout?.isRefreshing = false
        refreshWidget?.stopLoading()
        showTips(msg, code)
    }

    override fun onViewInflated(view: View?) {
        super.onViewInflated(view)

        // The inflated root must be a WGRefreshLayout, or this cast throws.
        refreshLayout = view as WGRefreshLayout
        refreshLayout?.setRefreshEnabled(true)
        refreshLayout?.setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {
            // The lists and counters must be cleared before reset. Otherwise the first page would
            // be appended to the old entries, and buildItems would keep the old totals because
            // totalCount would not be 0.
            override fun onRefresh() {
                liveOpenedList.clear()
                restingList.clear()
                followedList.clear()

                totalCount = 0
                livingCount = 0

                presenter?.reset()
            }

            override fun onLoadMore() {
                // The next page arrives through onLoadSucceeded, which appends it and rebuilds the
                // list.
                presenter?.loadNextPage()
            }

        })

        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(context)

        val root = view.findViewById<View>(R.id.page_helper_root_view)
        root.backgroundColor = root.context.resources.getColor(R.color.C3)

        stateView = PageHelper(root)

        refreshWidget = view.findViewById(R.id.refresh_widget)

        adapter = DsAdapterBase(context)
        recyclerView?.adapter = adapter

        // The adapter and views are ready before the loader is created and reset, so the first
        // callback finds them in place.
        refreshWidget?.startLoading()

        presenter = AttentionPageLoader(listener)
        presenter?.reset()

        stateView?.showLoading()
    }

    /**
     * Builds the whole list on every call, in this order: live pairs, followed entries, resting
     * entries, an optional tip at the top and an optional footer. Entries are separated by spacers
     * and section titles.
     */
    private fun buildItems(livingCount: Int, totalCount: Int, hasMore: Boolean): ArrayList<AttentionItem> {
        // The counts passed in are ignored once a total is stored. For example, a first page with
        // total 10 and living 3 gives hasLiving true and hasResting true.
        if (this.totalCount == 0) {
            this.totalCount = totalCount
            this.livingCount = livingCount
            hasLiving = this.livingCount > 0
            hasResting = this.totalCount > this.livingCount
            hasFollowed = this.followedList.isNotEmpty()
        }

        val items = ArrayList<AttentionItem>()
        // Collects every entry's report string joined by "$", for example a$b$c, and sends it as
        // one exposure report.
        val sb = StringBuilder()
        // 直播中部分
        if (!liveOpenedList.isEmpty()) {
            items.add(SectionTitleBean("正在直播（${this.livingCount}）"))

            // Two live entries share one row; report positions are i and i+1. For example, 5
            // live entries give 3 rows, and the last row has no second entry.
            var i = 0
            while (i < liveOpenedList.size) {
                val info = liveOpenedList[i]
                info.initReportInfo("my_follows_detail", i, hasFollowed, hasLiving, hasResting)
                sb.append(if (sb.isEmpty()) info.reportString else "$${info.reportString}")

                val info2: LiveStreamInfo? = if (liveOpenedList.size > i + 1) liveOpenedList[i + 1] else null
                if (info2 != null) {
                    info2.initReportInfo("my_follows_detail", i + 1, hasFollowed, hasLiving, hasResting)
                }
                if (info2 != null) {
                    sb.append(if (sb.isEmpty()) info2.reportString else "$${info2.reportString}")
                }
                val item = LiveOpenedItem(liveOpenedList[i], info2)
                item.showTopDivider = true
                item.showBottomDivider = true
                items.add(item)
                i += 2
            }
        }
        if (!followedList.isEmpty()) {
            if (!items.isEmpty()) items.add(EmptyBean())
            items.add(SectionTitleBean(AppUtils.getString(R.string.my_attention_fragment)))
            for (info in followedList) {
                // Report positions restart at 0 in each section.
                info.initReportInfo("my_follows_detail", followedList.indexOf(info), hasFollowed, hasLiving, hasResting)
                sb.append(if (sb.isEmpty()) info.reportString else "$${info.reportString}")
                val item = FollowedItem(arrayListOf(info))
                // Top divider when another section exists; bottom divider only when live entries
                // exist.
                item.showTopDivider = liveOpenedList.isNotEmpty() || restingList.isNotEmpty()
                item.showBottomDivider = liveOpenedList.isNotEmpty()
                items.add(item)
            }
        }
        // 休息中部分
        if (!restingList.isEmpty()) {
            if (!items.isEmpty()) items.add(EmptyBean())
            // The count comes from the captured server totals, not from the loaded list. With
            // total 10 and living 3 it shows 7 even if only two resting entries are loaded.
            items.add(SectionTitleBean("休息中（${this.totalCount - this.livingCount}）"))
            for (info in restingList) {
                info.initReportInfo("my_follows_detail", restingList.indexOf(info), hasFollowed, hasLiving, hasResting)
                sb.append(if (sb.isEmpty()) info.reportString else "$${info.reportString}")
                val item = LiveStreamListBean(arrayListOf(info))
                item.showTopDivider = true
                item.showBottomDivider = liveOpenedList.isNotEmpty()
                items.add(item)
            }
        }
        reportRecommendOrFollowAnchorListExpose(Module.my_follows_detail, sb.toString())
        //没有已关注且正在直播的话显示没有内容的提示语
        if (liveOpenedList.isEmpty()) {
            // Not logged in wins first. Otherwise the tip depends on whether any resting entries
            // exist.
            val text = when {
                !ServiceManager.getService(SessionServiceProtocol::class.java).isLoggedIn -> AppUtils.getString(R.string.my_attention_fragment_1)
                restingList.isEmpty() -> AppUtils.getString(R.string.my_attention_fragment_2)
                else -> AppUtils.getString(R.string.my_attention_fragment_3)
            }
            val tips = TipsItem(text)
            // The tip goes at index 0, and a spacer follows it only when other items come after.
            // For example, two resting entries give tip, spacer, title, entry, entry.
            tips.isFirstItem = items.isEmpty()
            items.add(0, tips)
            if (items.size > 1) items.add(1, EmptyBean())
        }

        // The footer is added only after the last page, and only when the followed or resting
        // sections show something.
        if ((followedList.isNotEmpty() || restingList.isNotEmpty()) && !hasMore) {
            items.add(FooterItem())
        }

        return items
    }

    /**
     * These lists are cleared only by a refresh and by the error retry action.
     */
    var liveOpenedList = ArrayList<LiveStreamInfo>()
        private set
    var restingList = ArrayList<LiveStreamInfo>()
        private set
    var followedList = ArrayList<LiveStreamInfo>()
        private set

    /**
     * The retry action runs the same reset as a pull-down refresh, and also brings back the
     * loading page and spinner.
     */
    private fun showTips(msg: String, code: Int) {
        if (TextUtils.isEmpty(msg)) stateView?.showContent()
        else
            stateView?.showError(code, msg) {
                stateView?.showLoading()
                refreshWidget?.startLoading()
                liveOpenedList.clear()
                restingList.clear()
                followedList.clear()
                totalCount = 0
                livingCount = 0
                presenter?.reset()
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
