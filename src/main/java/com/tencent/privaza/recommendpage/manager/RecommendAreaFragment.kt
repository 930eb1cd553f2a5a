/*
 * Shows a grid of areas, loaded through the activity-scoped GetAreaListModel, and keeps a tab
 * index in the host activity in step with the list. A touch listener marks drags, and the scroll
 * listener then maps the first visible item to its group's areaType and reports the matching index
 * through PositionListener. In the other direction, mergeAreaInfo collapses the host through
 * ExpandController and then scrolls the chosen group to the top, using scrollPending and
 * pendingPosition to finish that scroll once the list is idle. Edit mode and focus counts are
 * shared through activity-scoped view models and pushed back into the items by setAreas.
 */
package com.tencent.privaza.recommendpage.manager

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wegame.livedata.CallbackViewModel
import com.tencent.privaza.recommendpage.manager.model.AreaFlagModel
import com.tencent.privaza.recommendpage.manager.model.GetAreaListModel
import com.tencent.privaza.recommendpage.manager.model.GetMyFocusAreaModel
import com.tencent.privaza.recommendpage.manager.protocol.AreaInfo
import com.tencent.privaza.recommendpage.manager.protocol.AreaItemInfo
import com.tencent.privaza.recommendpage.manager.protocol.GetAreaListRequestBody
import com.tencent.privaza.recommendpage.manager.protocol.GetAreaListRsp
import com.tencent.privaza.recommendpage.manager.protocol.GetMyFocusAreaRsp
import com.tencent.privaza.recommendpage.manager.report.RecommendReporter
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.base.list.core.adapter.GroupBean
import lib.common.list.adapter.core.DsEventListener
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsRegistry
import app.log2.Logger
import app.service.ServiceManager
import com.tencent.wegame.recommendpage.manager.AreaItemBinder
import com.tencent.wegame.recommendpage.manager.AreaLayoutUtil
import com.tencent.wegame.recommendpage.manager.AreaMoreItemBinder

class RecommendAreaFragment : AreaGridFragment() {
    
    /**
     * Looked up from the activity's provider on every access, so every use sees the same instance;
     * reading it while detached from an activity throws on the !! check.
     */
    private val editModel: AreaFlagModel
        get() = ViewModelProviders.of(activity!!).get(AreaFlagModel::class.java)

    /**
     * True only between an ACTION_MOVE touch and the next idle state, so programmatic scrolls from
     * smoothMoveToPosition do not rewrite the tab selection.
     */
    var isTouchScrolling = false
    /**
     * Set when the target lies below the visible range; consumed once at the next
     * SCROLL_STATE_IDLE to finish the move.
     */
    private var scrollPending = false
    private var pendingPosition = 0

    
    private fun updateTabPosition() {
        val layoutManager: GridLayoutManager = getRecyclerView()!!.layoutManager as GridLayoutManager
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        if (firstPosition == RecyclerView.NO_POSITION) {
            Logger.e(TAG, "updateTab smoothMoveToPosition NO_POSITION")
            return
        }
        val dataSource = adapter!!
        val item = dataSource.getItem(firstPosition)
        var areaType: Int? = null
        // Group headers carry their own areaType, while area items and "more" items carry the
        // areaType of their group; any other item, such as the footer, leaves areaType null and
        // stops here.
        if (item is AreaGroupAdapter) {
            areaType = item.bean.areaType
            Logger.d(TAG, "AreaGroupItem smoothMoveToPosition firstItem:" + item.bean)
        } else if (item is AreaItemBinder) {
            areaType = item.bean.groupAreaType
            Logger.d(TAG, "AreaItem smoothMoveToPosition firstItem:" + item.bean)
        } else if (item is AreaMoreItemBinder) {
            areaType = item.bean.groupAreaType
            Logger.d(TAG, "AreaMoreItem smoothMoveToPosition firstItem:" + item.bean)
        }
        if (areaType == null) {
            Logger.e(TAG, "updateTab smoothMoveToPosition areaType == null")
            return
        }

        var newTabPosition = RecyclerView.NO_POSITION

        // The loop never breaks, so if two areas share an areaType the last index wins.
        getCurrentAreas().forEachIndexed { index, area ->
            val areaType0 = area.areaType
            if (areaType0 == areaType) {
                newTabPosition = index
            }
        }
        if(newTabPosition == RecyclerView.NO_POSITION) {
            Logger.e(TAG, "updateTab smoothMoveToPosition newTabPosition $newTabPosition")
            return
        }
        Logger.d(TAG, "updateTab smoothMoveToPosition newTabPosition:$newTabPosition, ")
        if(activity is PositionListener) {
            Logger.d(TAG, "updateTab smoothMoveToPosition call onChangePosition")
            (activity as PositionListener).onPositionSelected(newTabPosition)
        }
    }

    override fun initView() {
        super.initView()
        val dataSource = adapter!!
        // Only logged-in users can enter edit mode; setting AreaFlagModel to true fires the
        // observer registered below, which runs applyEditMode(true).
        dataSource.getEventBus().register("editModel", DsEventListener { _: Any?, _: String?, _: Any? ->
            if (!ServiceManager.getService(SessionServiceProtocol::class.java).isLoggedIn) {
                return@DsEventListener
            }
            RecommendReporter.reportType(context!!,1)
            ViewModelProviders.of(activity!!).get(AreaFlagModel::class.java).value = true
        })
        // The event value must be an AreaItemInfo, otherwise the cast throws.
        dataSource.getEventBus().register("addGameArea", DsEventListener { _: Any?, _: String?, value: Any? ->
            val gameAreaInfo: AreaItemInfo = value as AreaItemInfo
            addGameArea(gameAreaInfo)
            RecommendReporter.reportClick(context!!)
        })

        ViewModelProviders.of(activity!!).get(GetMyFocusAreaModel::class.java).observe(this, Observer { result: GetMyFocusAreaRsp? ->
            if (result == null) return@Observer
            val dataSource1 = adapter!!
            // Stores the number of areas in the focus response as "focusCount" in the adapter's
            // context data.
            dataSource1.putContextData("focusCount", result.areas.size)
        })
        editModel.observe(this, Observer { edit: Boolean? ->
            if (edit == null) return@Observer
            applyEditMode(edit)
        })

        // Every login state change reloads the area list, including a state already held when this
        // observer becomes active.
        ServiceManager.getService(SessionServiceProtocol::class.java).observeLoginState().observe(this, Observer {
            loadData()
        })
    }

    
    /**
     * Unchecked cast of the activity-scoped GetAreaListModel to the request and response types
     * used by the base fragment.
     */
    override fun getViewModel(): CallbackViewModel<GetAreaListRequestBody, GetAreaListRsp> =
        ViewModelProviders.of(activity!!).get(GetAreaListModel::class.java) as CallbackViewModel<GetAreaListRequestBody, GetAreaListRsp>

    override fun setupRecyclerView() {
        super.setupRecyclerView()

        getRecyclerView()?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Logger.d(TAG, "onScrolled smoothMoveToPosition isTouchScrolling:$isTouchScrolling")
                if (isTouchScrolling) {
                    updateTabPosition()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Logger.d(TAG, "onScrollStateChanged smoothMoveToPosition tab newState:$newState, $isTouchScrolling")
                // On idle the drag flag is cleared first, so the second pending move is treated as
                // programmatic and does not update the tab.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isTouchScrolling = false
                    if (scrollPending) {
                        scrollPending = false
                        smoothMoveToPosition(recyclerView, pendingPosition)
                    }
                }else if (isTouchScrolling) {
                    updateTabPosition()
                }
            }
        })
        // Returning false lets the RecyclerView still handle the touch and scroll normally.
        getRecyclerView()?.setOnTouchListener { _: View?, event: MotionEvent ->
            Logger.d(TAG, "onTouch smoothMoveToPosition tab event:$event")
            if (MotionEvent.ACTION_MOVE == event.action){
                isTouchScrolling = true
            }
            false
        }
        // Registers the item factory so the GridAreaFootBean appended in onGroupsChanged can be
        // turned into a GridAreaFootItem.
        DsRegistry.getInstance().registerFactory(GridAreaFootBean::class.java, AreaItemFactory)
    }

    override fun loadData() {
        getViewModel().publish(GetAreaListRequestBody(), false, true)
    }
    /**
     * The group index is computed inside the callback, after the host reports the collapse is
     * done, and then the group is scrolled to the top.
     */
    fun mergeAreaInfo(areaInfo:AreaInfo){
        if (activity is ExpandController) {
            Logger.d(TAG, "scrollToPosition setExpanded smoothMoveToPosition areaInfo.areaTypeName::" + areaInfo.areaTypeName)
            (activity as ExpandController).setExpanded2(false,  object : LoadCallback {
                override fun onAction() {
                    val groupPosition = indexOfArea(areaInfo)
                    Logger.d(TAG, "scrollToPosition onCollapsedFinish smoothMoveToPosition groupPosition:" + groupPosition + ", areaTypeName:" + areaInfo.areaTypeName)
                    smoothMoveToPosition(getRecyclerView()!!, groupPosition)
                }
            },"areaInfo.areaTypeName::"+areaInfo.areaTypeName)
        }

    }
    /**
     * A footer is appended only when there is more than one area; its height comes from
     * AreaLayoutUtil and depends on edit mode and the current groups.
     */
    override fun onGroupsChanged(groupBeans: ArrayList<GroupBean>) {
        val isEdit = editModel.value ?: false
        val size = getViewModel().value?.areas?.size ?:0
        if(size>1) {
            val footHeight = AreaLayoutUtil.getGridFootHeight(context!!, isEdit, groupBeans)
            groupBeans.add(GridAreaFootBean(isEdit, footHeight))
        }
    }

    /**
     * Worked example with firstItem 10 and lastItem 20: position 5 jumps with scrollToPosition;
     * position 14 is child 4, and scrolling by its top brings it flush with the top; position 30
     * smooth-scrolls into view and is stored as pending, so at idle this method runs again, now
     * hits the middle case and aligns it to the top.
     */
    private fun smoothMoveToPosition(view: RecyclerView, position: Int) {
        // 第一个可见位置
        val firstItem: Int = view.getChildAdapterPosition(view.getChildAt(0))
        // 最后一个可见位置
        val lastItem: Int = view.getChildAdapterPosition(view.getChildAt(view.childCount - 1))
        Logger.d(TAG, "smoothMoveToPosition position:$position, firstItem:$firstItem, lastItem:$lastItem")
        // Without a valid adapter position for the first or last child, no offset can be computed,
        // so nothing scrolls.
        if(firstItem == RecyclerView.NO_POSITION || lastItem  == RecyclerView.NO_POSITION) {
            return
        }

        when {
            // 跳转位置在firstItem 之前(滑出屏幕的情况)，直接滚动到该位置
            position < firstItem -> {
                view.scrollToPosition(position)
                Logger.d(TAG, "smoothMoveToPosition case1")
            }
            // 跳转位置在firstItem 和 lastItem 之间(显示在当前屏幕)，滚动到指定位置
            position <= lastItem -> {
                val movePosition = position - firstItem
                // Guards against the computed child index falling outside the attached children.
                if (movePosition in 0 until view.childCount) {
                    val top: Int = view.getChildAt(movePosition).top
                    view.scrollBy(0, top)
                    Logger.d(TAG, "smoothMoveToPosition case2 top:$top")
                }
            }
            else -> {
                Logger.d(TAG, "smoothMoveToPosition case3")
                /* 这里是做了两件事，
                1.滚动的位置，使其在可见的区域
                2.回调滚动事件中在配合上面的代码再次滚动一小段距离，使其能够在最上面*/
                view.smoothScrollToPosition(position)
                pendingPosition = position
                scrollPending = true
            }
        }
    }

    /**
     * Only on entering edit mode are each item's focus state and focus count refreshed;
     * isEditModel is set on every item in both directions, and setAreas republishes the mutated
     * list.
     */
    private fun applyEditMode(isEdit: Boolean) {
        val focusModel = ViewModelProviders.of(activity!!).get(GetMyFocusAreaModel::class.java)
        for (areaInfo in getCurrentAreas()) {
            for (item in areaInfo.areaItemInfos) {
                if (isEdit) {
                    updateFocus(item)
                    item.focusCount = focusModel.getFocusAreas().size
                }
                item.isEditModel = isEdit
            }
        }
        setAreas(getCurrentAreas())
    }

    /**
     * Newly bound items take the current edit state; an unset AreaFlagModel counts as not editing.
     */
    override fun onAreaItemBound(areaItemInfo: AreaItemInfo) {
        val isEdit = ViewModelProviders.of(activity!!).get(AreaFlagModel::class.java).value ?: false
        areaItemInfo.isEditModel = isEdit
    }

    /**
     * Nothing changes when addFocusArea returns false; on success, every item in every area gets
     * the new focus count, so all items agree.
     */
    private fun addGameArea(gameAreaInfo: AreaItemInfo) {
        val focusModel = ViewModelProviders.of(activity!!).get(GetMyFocusAreaModel::class.java)

        val canFocus = focusModel.addFocusArea(gameAreaInfo)
        if (canFocus) {
            gameAreaInfo.isFocus = true
            getCurrentAreas().forEach { area ->
                area.areaItemInfos.forEach { item ->
                    item.focusCount = focusModel.getFocusAreas().size
                }
            }
            setAreas(getCurrentAreas())
        }
    }

    /**
     * Stateless singleton factory that builds the footer view for each GridAreaFootBean.
     */
    private object AreaItemFactory : DsItemFactory<GridAreaFootBean> {

        override fun create(context: Context, bean: GridAreaFootBean): GridAreaFootItem {
            return GridAreaFootItem(context, bean)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
