/*
 * Shows area groups from an observed view model as a flat grid list, with paging inside each
 * group. Subclasses supply the view model and loadData. initView inflates the layout, builds the
 * adapter and registers item factories, then observes responses. setAreas flattens each response
 * into groupBeans, adding an AreaMoreInfo row after every unfinished group, and hands the result
 * to the adapter. A LoadMoreArea event from the adapter carries a further page for one group,
 * which mergeAreaInfo folds into the current areas before rebuilding the list. updateFocus marks
 * items against the activity's focus list.
 */
package com.tencent.privaza.recommendpage.manager

import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.gta.free.cheats.mod.R
import com.tencent.wegame.core.appbase.ViewControllerFragment
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.wegame.livedata.CallbackViewModel
import com.tencent.privaza.recommendpage.manager.model.GetMyFocusAreaModel
import com.tencent.privaza.recommendpage.manager.protocol.AreaInfo
import com.tencent.privaza.recommendpage.manager.protocol.AreaItemInfo
import com.tencent.privaza.recommendpage.manager.protocol.GetAreaListRequestBody
import com.tencent.privaza.recommendpage.manager.protocol.GetAreaListRsp
import lib.base.list.core.adapter.GridGroupAdapter
import lib.base.list.core.adapter.GroupBean
import lib.common.list.adapter.core.DsEventListener
import lib.common.list.adapter.core.DsRegistry
import com.tencent.wegame.core.utils.CollectionUtils
import app.log2.Logger
import com.tencent.wegame.recommendpage.manager.AreaItemBinder
import com.tencent.wegame.recommendpage.manager.AreaLayoutUtil

abstract class AreaGridFragment : ViewControllerFragment() {

    private var recyclerView: RecyclerView? = null

    protected var adapter: GridGroupAdapter? = null
        private set

    private var pageLoader: PageHelper? = null

    protected abstract fun getViewModel(): CallbackViewModel<out GetAreaListRequestBody, GetAreaListRsp>

    /**
     * Flat row list that is cleared and rebuilt on every setAreas call. indexOfArea walks it, so
     * its order must stay the same as the rows the adapter shows.
     */
    private val groupBeans = ArrayList<GroupBean>()

    protected abstract fun loadData()

    protected open fun onGroupsChanged(groupBeans: ArrayList<GroupBean>) {}
    protected open fun onAreaItemBound(areamItemInfo: AreaItemInfo) {}

    override fun initView() {
        super.initView()

        inflateView(R.layout.fragment_game_area_grid)

        pageLoader = PageHelper(findView(R.id.empty_container_view))

        setupRecyclerView()

        // Every response refreshes the list first, so the grid is rebuilt even on a failed
        // response. Only the choice of empty page and toast depends on success.
        getViewModel().observe(this, Observer<GetAreaListRsp> {
            it!!.apply {
                setAreas(areas)

                if (isSuccess()) { //加载成功
                    if (CollectionUtils.isEmpty(areas)) {
                        // An empty successful result shows the title with no retry action.
                        pageLoader?.showEmpty(result, this@AreaGridFragment.getTitle(), null)
                    } else {
                        pageLoader?.showContent()
                    }
                } else {
                    Logger.e(TAG, "getPageLoaderViewModel load error result:" + result + ", msg:" + errmsg)
                    // On failure the empty page, with loadData as its retry action, appears only
                    // when no areas came back. The toast below shows on every failure and falls
                    // back to a fixed string when errmsg is empty.
                    if (CollectionUtils.isEmpty(areas)) {
                        pageLoader?.showEmpty(result, errmsg, this@AreaGridFragment::loadData)
                    }
                    ToastUtils.showToast(if (TextUtils.isEmpty(errmsg)) AppUtils.getString(R.string.game_area_grid_fragment) else errmsg)
                }

            }

        })
        // The loading indicator is hidden on every callback, whatever isFinish and hasData say.
        getViewModel().callback = (object : CallbackViewModel.Callback2 {
            override fun onChanged(isFinish: Boolean, hasData: Boolean) {
                pageLoader?.hideLoading()
            }
        })

    }

    /**
     * Returns an empty list before the first response arrives.
     */
    protected open fun getCurrentAreas(): List<AreaInfo> {
        return if (getViewModel().value != null) getViewModel().value!!.areas else ArrayList()
    }

    open protected fun getTitle() : String {
        return AppUtils.getString(R.string.game_area_grid_fragment_1)
    }

    protected open fun setupRecyclerView() {
        val columnCount = AreaLayoutUtil.getColumnCount()

        recyclerView = findView(R.id.recyclerview) as RecyclerView
        adapter = GridGroupAdapter(activity, recyclerView, columnCount)

        recyclerView?.adapter = adapter

        // Registrations go to the shared DsRegistry singleton. Item infos are bound only under the
        // grid scene, which must match the scene passed to setData in setAreas.
        DsRegistry.getInstance().register(AreaInfo::class.java, AreaInfoFactory)
        DsRegistry.getInstance().registerWithScene(AreaItemInfo::class.java, AreaItemBinder.getGridScene(), AreaItemInfoFactory)
        DsRegistry.getInstance().register(AreaMoreInfo::class.java, AreaMoreInfoFactory)

        // The event data is one page for a single group, which is merged into the current groups.
        adapter!!.getEventBus().register("LoadMoreArea", DsEventListener { listener, action, eventData ->
            val area = eventData as AreaInfo

            mergeAreaInfo(area)
        })
    }

    protected fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

    /**
     * Groups are matched by areaType. The page's items are appended to each matching group, and
     * the page's nextIndex and isEnd replace the group's, so the More row moves on or disappears.
     * Only the newly received items get onAreaItemBound and updateFocus.
     */
    private fun mergeAreaInfo(area: AreaInfo) {
        val areas = getCurrentAreas()
        // 合并
        for (areaInfo in areas) {
            if (areaInfo.areaType === area.areaType) {
                areaInfo.areaItemInfos.addAll(area.areaItemInfos)
                areaInfo.nextIndex = area.nextIndex
                areaInfo.isEnd = area.isEnd
            }
        }

        for (area_item in area.areaItemInfos) {
            onAreaItemBound(area_item)
            updateFocus(area_item)
        }
        setAreas(areas)
    }

    protected fun setAreas(areas: List<AreaInfo>) {
        groupBeans.clear()

        val size = areas.size
        for (pos in 0 until size) {
            val area = areas[pos]

            groupBeans.add(area)

            // Example: group A (not ended) and group B (ended) give the rows A, more-A, B, with
            // more-A's isLastItem false. isLastItem is true only when the unfinished group is the
            // last one.
            if (!area.isEnd) {
                // 加载更多的Item
                val moreInfo = AreaMoreInfo()
                moreInfo.groupAreaType = area.areaType
                moreInfo.areaTypeName = area.areaTypeName
                moreInfo.areaType = area.areaType
                moreInfo.startIndex = area.nextIndex

                moreInfo.isLastItem = (pos == size - 1)

                groupBeans.add(moreInfo)
            }
        }


        onGroupsChanged(groupBeans)

        adapter?.setData(groupBeans, AreaItemBinder.getGridScene())
    }

    /**
     * Needs an attached activity, because the focus model is looked up per activity. Sets isFocus
     * to true on the first entry with equal gameId and areaId, otherwise to false.
     */
    protected fun updateFocus(areamItemInfo: AreaItemInfo) {
        val focusPageModel = ViewModelProviders.of(activity!!).get(GetMyFocusAreaModel::class.java)
        val areas = focusPageModel.getFocusAreas()
        for (focusArea in areas) {
            if (areamItemInfo.gameId === focusArea.gameId && areamItemInfo.areaId === focusArea.areaId) {
                areamItemInfo.isFocus = true
                return
            }
        }
        areamItemInfo.isFocus = false
    }

    // Position in the flat list, where each area group counts as one row plus its items
    protected fun indexOfArea(areaInfo: AreaInfo): Int {
        // Example: for the rows A (3 items), more-A, B, looking up B moves pos to 3 and then 4
        // after A, then 5 after more-A, and returns 5. With no match, the total of the walk is
        // returned.
        var pos = 0
        for (item in groupBeans) {
            if (item is AreaInfo) {
                if (item.areaType === areaInfo.areaType) {
                    return pos
                }
                pos += item.areaItemInfos.size
            }
            pos++
        }
        return pos
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
