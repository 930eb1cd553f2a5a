/*
 * Base fragment for a pull-to-refresh feed list. Subclasses supply the data provider, layout,
 * empty item, header height, split layouts and autoplay strategy, and the fragment wires them to a
 * FeedsAdapter. onCreateView inflates the layout, builds the adapter, calls initListView for
 * listeners and headers, then posts the first load. Body pages arrive through dataChanged, which
 * merges them into feedsItems, de-duplicating by exposure ID, and passes the whole list to the
 * adapter. Top items arrive through topDataChanged and become adapter headers.
 */
package com.tencent.wegame.feeds

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wegame.autoplay.AutoPlayRecyclerViewController
import com.tencent.wegame.autoplay.AutoPlayStrategy
import com.tencent.privaza.exposure.item.ExposureIdProvider
import com.tencent.wegame.feeds.callback.FeedsRefreshableRecyclerView
import com.tencent.privaza.items.ViewItemBuilder
import com.tencent.privaza.exposure.listener.ExposureFlusher as FeedsInVisibleInterface
import com.tencent.wegame.visibility.ThreadPool
import com.tencent.privaza.visibility.VisibleFragment
import lib.common.list.adapter.core.DsRegistry
import com.tencent.privaza.feeds.FeedsPageListener
import com.tencent.privaza.feeds.FeedsSplitEntity
import com.tencent.privaza.feeds.FeedsSplitItem
import com.tencent.privaza.feeds.FloatHeaderViewItem
import com.tencent.privaza.feeds.NewFeedsSplitEntity
import com.tencent.privaza.feeds.NewFeedsSplitItem
import com.tencent.privaza.feeds.RefreshCallback
import com.tencent.privaza.feeds.ViewIds

abstract class BaseFeedsFragment : VisibleFragment(), FeedsHost<Any> {

    /**
     * Called once at the start of onCreateView; a null provider means the first load,
     * pull-to-refresh and load-more do nothing.
     */
    abstract fun createDataProvider(): FeedsDataProvider?
    abstract val layoutResId: Int
    abstract fun prepareContextData(): Map<String, Any>?
    abstract fun createSmoothToTopCallback(): RefreshCallback?
    abstract fun feedToTopHeight(): Int
    /**
     * A value above 0 enables the end entity that resetRefreshlayout appends when load-more is
     * off.
     */
    abstract fun feedsEndViewLayout(): Int
    /**
     * The returned listener's dataSource must be non-null, because onCreateView registers its
     * class and adds it as the list footer.
     */
    abstract fun createEmptyItem(): FeedsPageListener?
    abstract fun createAutoPlayStrategy(): AutoPlayStrategy?

    abstract fun getNoDataTip():String
    /**
     * A value above 0 makes initListView create the split entity that dataChanged puts between
     * newly prepended and older items; 0 disables it.
     */
    open fun newFeedsSplitLayout(): Int {
        return 0
    }

    protected var dataProvider: FeedsDataProvider? = null

    var adapter: FeedsAdapter? = null
        protected set

    /**
     * Subclass scroll listeners, called by the forwarding listener in initListView only while the
     * fragment is visible to the user.
     */
    protected val onScrollListeners: MutableList<RecyclerView.OnScrollListener> = ArrayList()

    protected var refreshableRecyclerView: FeedsRefreshableRecyclerView? = null

    protected var rootView: View? = null
    protected var newFeedsSplitEntity: FeedsSplitEntity? = null
    protected var newFeedsEndEntity: NewFeedsSplitEntity? = null

    /**
     * Beans given to topDataChanged since its last refresh; they are shown as headers, not in
     * feedsItems.
     */
    protected val topFeedsItems = ArrayList<Any?>()
    protected val feedsIds = HashSet<String>()
    protected val feedsItems = ArrayList<Any?>()

    protected var toTopHeightItem: FloatHeaderViewItem? = null

    /**
     * topDataChanged keeps headers of type FloatHeaderViewItem when it clears the others, so this
     * header survives top refreshes.
     */
    open fun addHeader() {
        if (feedToTopHeight() > 0) {
            toTopHeightItem = FloatHeaderViewItem(requireContext(), feedToTopHeight())
            adapter?.addHeaderItem(toTopHeightItem!!)
        }
    }
    protected var autoPlayRecyclerViewController:AutoPlayRecyclerViewController?=null
    protected var emptyItem:FeedsPageListener?=null

    open fun autoLoad():Boolean{
        return true
    }
    private var needsAddSplit: Boolean = false

    open fun buildAdapter(): FeedsAdapter {
        return FeedsAdapter(context)
    }

    open override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dataProvider = createDataProvider()

        rootView = inflater.inflate(layoutResId, container, false)
        // The layout must hold a FeedsRefreshableRecyclerView with this id, or the cast throws.
        refreshableRecyclerView = rootView!!.findViewById<View>(ViewIds._refreshable_recycler_view_) as FeedsRefreshableRecyclerView
        adapter = buildAdapter()

        val contextData = prepareContextData()
        contextData?.let { adapter?.addContextData(it) }

        emptyItem = createEmptyItem()
        emptyItem?.let {
            DsRegistry.getInstance().registerItem(it.dataSource!!.javaClass)
            adapter?.addFooterItem(it.dataSource)
        }

        refreshableRecyclerView!!.setAdapter(adapter)
        initListView()
        // The first load runs 100 ms after view creation and only if autoLoad() is true; the empty
        // item enters its refresh state before loadData(false) is called.
        ThreadPool.getMainHandler().postDelayed({
            if(autoLoad()) {
                emptyItem?.run {
                    onRefresh()
                }
                dataProvider?.loadData(false)
            }
        }, 100)

        // Without a strategy no controller exists, and the visibility callbacks skip the autoplay
        // timer.
        val autoPlayStrategy = createAutoPlayStrategy()
        if (autoPlayStrategy != null) {
            autoPlayRecyclerViewController = AutoPlayRecyclerViewController(
                refreshableRecyclerView!!.recyclerView,adapter!!,autoPlayStrategy
            )
        }
        return rootView!!
    }

    override fun onInVisible() {
        super.onInVisible()
        autoPlayRecyclerViewController?.run {
            _onTimeHandler(false)
        }

        // Copied to a local so the type check can smart-cast the mutable property.
        val listener = feedsVisibleListener
        if (listener is FeedsInVisibleInterface) {
            listener.flush()
        }

        autoPlayRecyclerViewController?.run {
            _onTimeHandler(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onVisible() {
        super.onVisible()
        autoPlayRecyclerViewController?.run {
            _onTimeHandler(true)
        }
    }

    /**
     * Added straight to the RecyclerView, so unlike onScrollListeners it also receives events
     * while the fragment is hidden.
     */
    protected var feedsVisibleListener: RecyclerView.OnScrollListener? = null

    /**
     * Called at the end of dataChanged with its hasMore value and the number of items addItem
     * reported as added.
     */
    open fun onRefreshNewItem(hasHead: Boolean, newCount: Int) {}

    open fun onLoadMoreNewItem(hasMore: Boolean, newCount: Int) {

    }

    /**
     * Returns true only when feedsItems grows; null items are ignored. If an ExposureIdProvider's
     * ID is already in feedsIds, the item with that ID is replaced in place and false is returned.
     * A null ID counts as the empty string. Example: [A(id1), B(id2)] plus B2(id2) gives [A, B2]
     * and false.
     */
    private fun addItem(item: Any?, isHead: Boolean): Boolean {
        if (item == null) return false
        return if (item is ExposureIdProvider) {
            if (feedsIds.add(item.getExposureId() ?: "")) {
                if (isHead) {
                    feedsItems.add(0, item)
                } else {
                    feedsItems.add(item)
                }
                return true
            } else {
                var index = 0
                for (i in feedsItems) {
                    if (i is ExposureIdProvider && TextUtils.equals(i.getExposureId() ?: "",
                                    item.getExposureId() ?: "")) {
                        break
                    }
                    index++
                }
                feedsItems.set(index, item)
                return false
            }
        } else {
            if (isHead) {
                feedsItems.add(0, item)
            } else {
                feedsItems.add(item)
            }
            return true
        }
    }

    open fun feedsVisibleListener(): RecyclerView.OnScrollListener? {
        return null;
    }

    open fun initListView() {
        refreshableRecyclerView?.setRefreshListener(object : FeedsRefreshableRecyclerView.RefreshListener {
            override fun onRefresh() {
                dataProvider?.refresh()
            }

            override fun onLoadMore() {
                dataProvider?.loadData(true)
            }
        })

        // One listener forwards events to onScrollListeners and drops them while the fragment is
        // not visible to the user.
        refreshableRecyclerView?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if(!isVisibleToUser){
                    return
                }
                onScrollListeners.forEach {
                    it.onScrolled(recyclerView, dx, dy)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if(!isVisibleToUser){
                    return
                }
                onScrollListeners.forEach {
                    it.onScrollStateChanged(recyclerView, newState)
                }
            }
        });
        feedsVisibleListener = feedsVisibleListener()
        feedsVisibleListener?.let {
            refreshableRecyclerView?.recyclerView?.addOnScrollListener(it)
        }
        if (newFeedsSplitLayout() > 0) {
            newFeedsSplitEntity = FeedsSplitEntity()
            newFeedsSplitEntity?.refreshableRecyclerView = refreshableRecyclerView
            newFeedsSplitEntity?.splitType = newFeedsSplitLayout()
            newFeedsSplitEntity?.refreshCallback = createSmoothToTopCallback()
        }
        if (feedsEndViewLayout() > 0) {
            newFeedsEndEntity = NewFeedsSplitEntity()
            newFeedsEndEntity?.splitType = feedsEndViewLayout()
            newFeedsEndEntity?.refreshableRecyclerView = refreshableRecyclerView
            newFeedsEndEntity?.refreshCallback = createSmoothToTopCallback()
        }
        addHeader()
    }

    /**
     * Ends the empty item's loading state. The error is shown only when the adapter has no body
     * items; a null adapter fails the size check.
     */
    open fun queryFailure(isHead: Boolean, hasMore: Boolean, errCode: Int, extraMessage: String) {
        emptyItem?.run {
            onLoadMore()
        }
        if (adapter?.getBodyItems()?.size == 0) {
            emptyItem?.onPageLoaded(errCode, extraMessage)
        }
    }

    fun refresh() {
        refreshableRecyclerView!!.autoRefresh()
    }

    /**
     * 加载完成整个新闻，没有更多数据
     * resetRefreshlayout要加新闻完结的占位item
     * 如果加载完成之后，更新数据，删除占位item
     */
    open fun resetRefreshlayout(refreshEnable:Boolean, loadEnable:Boolean) {
        refreshableRecyclerView?.finishRefresh()
        refreshableRecyclerView?.resetAdapter()
        refreshableRecyclerView?.isLoadMoreEnabled = loadEnable
        refreshableRecyclerView?.isRefreshEnabled = refreshEnable
        // With load-more off, the end entity moves to the bottom. A split entity in last place is
        // dropped first. Example: [a, b, split] becomes [a, b, end].
        if (!loadEnable) {
            if (feedsItems.size > 0 && newFeedsEndEntity != null) {
                feedsItems.remove(newFeedsEndEntity)
                newFeedsSplitEntity?.run {
                    if (feedsItems[feedsItems.size - 1] == this) {
                        feedsItems.remove(this)
                    }
                }
                feedsItems.add(newFeedsEndEntity)
            }
        }
        adapter?.refreshBeans(feedsItems)
    }

    fun setContextData(map: Map<String, Any>) {
        adapter?.addContextData(map)
    }

    /**
     * On refresh, removes every header except FloatHeaderViewItem ones and clears topFeedsItems.
     * It then appends realList as headers.
     */
    open fun topDataChanged(isRefresh: Boolean, isHead: Boolean, hasMore: Boolean, realList: List<Any?>) {
        if (isRefresh) {

            adapter?.getHeaderItems()?.forEach{d->
                if (d !is FloatHeaderViewItem) {
                    adapter?.removeHeaderItem(d)
                }
            }
            topFeedsItems.clear()
        }
        topFeedsItems.addAll(realList)
        adapter?.addBeans(realList)
        emptyItem?.run {
            onLoadMore()
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * With isHead and isRefresh both set, it prepends; with isRefresh alone, it replaces the body;
     * otherwise it appends. The empty item's state is set before the merge.
     */
    open fun dataChanged(isHead: Boolean, isRefresh: Boolean, hasMore: Boolean, realList: List<Any?>) {
        if (alreadyDestroyed()) return
        if (isRefresh && !isHead && realList.size == 0) {
            emptyItem?.onPageLoaded(0, getNoDataTip())
        } else {
            if (realList.size == 0 && feedsItems.size == 0 && topFeedsItems.size == 0) {
                emptyItem?.onPageLoaded(0, getNoDataTip())
            } else {
                emptyItem?.run {
                    onLoadMore()
                }
            }
        }
        var addCount = 0
        // IDs are cleared with the items; otherwise the old IDs would make fresh items count as
        // duplicates.
        if (!isHead && isRefresh) {
            feedsItems.clear()
            feedsIds.clear()
        }
        val toHead = isHead && isRefresh
        if (toHead) {
            // Each item is inserted at index 0, so the list is walked backwards to keep its order:
            // [x, y] reversed inserts y, then x, giving [x, y, ...old].
            realList.reversed().forEach {
              if(addItem(it, toHead)){
                  addCount += 1
              }
            }
        } else {
            realList.forEach {
                if(addItem(it, toHead)){
                    addCount += 1
                }
            }
        }

        // The split goes just after the new items, and only when older items remain below them.
        // Example: old [a, b] and new [x, y] give [x, y, split, a, b]. Any earlier split is
        // removed first.
        if (toHead && newFeedsSplitEntity != null && addCount>0 && addCount<feedsItems.size) {
            needsAddSplit = feedsItems.size != 0 && realList.size != 0 //是否显示特殊item，见newFeedsSplitEntity
            feedsItems.remove(newFeedsSplitEntity)
            if (needsAddSplit) {
                feedsItems.add(addCount , newFeedsSplitEntity)
            }
        }
        if (isRefresh) {
            onRefreshNewItem(hasMore, addCount)
        } else {
            onLoadMoreNewItem(hasMore, addCount)
        }
        adapter?.refreshBeans(feedsItems)
    }

    /**
     * Registers the split item types and FloatHeaderViewItem once, when the class is first
     * initialized.
     */
    companion object {
        init {
            ViewItemBuilder.Builder.Holder.instance.registerType(FeedsSplitItem::class.java)
            ViewItemBuilder.Builder.Holder.instance.registerType(NewFeedsSplitItem::class.java)
            DsRegistry.getInstance().registerItem(FloatHeaderViewItem::class.java)
        }
    }
}
