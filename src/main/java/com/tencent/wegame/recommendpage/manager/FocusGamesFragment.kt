/*
 * Shows the user's followed game areas in a three-column grid, lets them remove or drag-reorder
 * entries while in edit mode, and sends the edited list to the server when editing finishes. The
 * list lives in the activity-scoped GetMyFocusAreaModel and the edit flag in the activity-scoped
 * AreaFlagModel, so list items and other fragments of the same activity can change either. Each
 * emission of those models ends in refreshEditUi, which redraws the buttons, the counter, the
 * empty-state tip and the adapter. A "GameTopChange" topic triggers a reload, and a successful
 * save posts "RefreshRecommendGame".
 */
package com.tencent.wegame.recommendpage.manager

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.cache.CacheResult
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.gta.free.cheats.mod.R
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.appbase.LazyLoadFragment
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.i.EventBus as TopicEventBus
import com.tencent.privaza.i.Subscribe as TopicSubscribe
import com.tencent.privaza.recommendpage.manager.report.RecommendReporter
import com.tencent.privaza.recommendpage.manager.model.AreaFlagModel
import com.tencent.privaza.recommendpage.manager.model.GetAreaListModel
import com.tencent.privaza.recommendpage.manager.model.GetMyFocusAreaModel
import com.tencent.privaza.recommendpage.manager.protocol.AreaItemInfo
import com.tencent.privaza.recommendpage.manager.protocol.GetMyFocusAreaRequestBody
import com.tencent.privaza.recommendpage.manager.protocol.GetMyFocusAreaRsp
import com.tencent.privaza.recommendpage.manager.protocol.SetMyFocusAreasProtocol
import com.tencent.privaza.recommendpage.manager.protocol.SetMyFocusAreasRequestBody
import app.log2.Logger
import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsEventListener
import lib.common.list.adapter.core.DsRegistry
import retrofit2.Call
import java.util.Collections
import com.tencent.wegame.core.ServiceType

class FocusGamesFragment : LazyLoadFragment() {
    private var countView: TextView? = null
    private var sortTipView: View? = null

    /**
     * Assigned only by the AreaFlagModel observer in initView, so saveEditMode and the "editModel"
     * event change it indirectly through that model.
     */
    private var editMode = false
    private var editButton: View? = null
    private var finishButton: View? = null
    private var editTipView: TextView? = null
    private var adapter: DsAdapterBase? = null

    /**
     * Read from the model on every access instead of being cached, so onMove, the counter and the
     * adapter all work on whatever list the model currently holds.
     */
    private val areas: List<AreaItemInfo>
        get() = obtainViewModel().getFocusAreas()

    /**
     * Scoped to the activity, so every fragment of that activity shares one instance; activity!!
     * throws if the fragment is not attached.
     */
    private fun obtainViewModel() = ViewModelProviders.of(activity!!).get(GetMyFocusAreaModel::class.java)

    private fun setupRecyclerView() {
        // Ties AreaItemInfo beans to AreaItemCreator for the focus scene, so setItems in
        // refreshAdapter can build a binder for each item.
        DsRegistry.getInstance().register(AreaItemInfo::class.java, AreaItemBinder.getFocusScene(), AreaItemCreator)

        adapter = DsAdapterBase(context)
        val recyclerView = findView(R.id.focus_recyclerview) as RecyclerView
        val gridLayoutManager = GridLayoutManager(context, 3)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter

        // Item views raise "removeGameArea" with the clicked AreaItemInfo as the parameter, and
        // "editModel" to enter edit mode through the same AreaFlagModel path as the edit button.
        adapter!!.getEventBus().register("removeGameArea", DsEventListener { sender, id, param -> removeArea(param as AreaItemInfo) })
        adapter!!.getEventBus().register("editModel", DsEventListener { sender, id, param ->
            ViewModelProviders.of(activity!!).get(AreaFlagModel::class.java).value = true
        })

        attachDragHelper(recyclerView)
    }

    /**
     * Holds the last ItemTouchHelper action state reported by onSelectedChanged.
     */
    var actionState: Int = 0

    private fun attachDragHelper(recyclerView: RecyclerView) {
        // All four drag directions are allowed because grid items can move sideways as well as up
        // and down; swipe directions are given but isItemViewSwipeEnabled turns swiping off.
        val itemTouchCallback1 = object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, ItemTouchHelper.START or ItemTouchHelper.END) {
            // Long-press dragging works only while editing, so the grid cannot be reordered in
            // view mode.
            override fun isLongPressDragEnabled(): Boolean {
                return editMode
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val fromPosition = viewHolder.adapterPosition
                val toPosition = target.adapterPosition
                val items = areas

                // Adjacent swaps bubble the dragged item into place and shift the rest by one,
                // matching notifyItemMoved: moving 0 to 2 swaps (0,1) then (1,2), turning A,B,C
                // into B,C,A; moving 2 to 0 swaps (2,1) then (1,0).
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        Collections.swap(items, i, i + 1)
                    }
                } else {
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(items, i, i - 1)
                    }
                }
                // A move notification rather than a full reload keeps the dragged view attached
                // while the drag continues.
                adapter?.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                Logger.d(TAG, "onSelectedChanged actionState:${actionState}")
                this@FocusGamesFragment.actionState = actionState
            }
        }

        val itemTouchHelper = ItemTouchHelper(itemTouchCallback1)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    private fun refreshAdapter() {
        adapter?.setItems(areas, AreaItemBinder.getFocusScene())
    }

    /**
     * With no items the tip shows a message chosen by edit mode; otherwise the tip is hidden and
     * each item's isEditModel is set so its binder draws the edit state. Either way the adapter is
     * refreshed last.
     */
    private fun updateEmptyState() {
        val items = areas
        if (items.isEmpty()) {
            editTipView?.visibility = View.VISIBLE
            editTipView?.setText(
                if (editMode) {
                    resources.getString(R.string.game_area_edit_tip2)
                } else {
                    resources.getString(R.string.game_area_edit_tip1)
                }
            )
        } else {
            editTipView?.visibility = View.GONE
            items.forEach {
                it.isEditModel = editMode
            }
        }

        refreshAdapter()
    }

    override fun initView() {
        inflateView(R.layout.fragment_focus_games)

        countView = findView(R.id.focus_games_count) as TextView
        sortTipView = findView(R.id.sort_tip)

        // The UI is redrawn even when the response failed, using whatever list the model holds;
        // rsp!! throws if a null value is emitted.
        obtainViewModel().observe(this, Observer<GetMyFocusAreaRsp> { rsp ->
            refreshEditUi(editMode)
            if (!rsp!!.isSuccess()) {
                Logger.e(TAG, "GetMyFocusAreasModel load error, code:${rsp.result}, msg:${rsp.errmsg}")
            }
        })

        editButton = findView(R.id.edit)
        editButton?.setOnClickListener {
            saveEditMode(true)
            // Reporting happens after the flag change is requested, with type 0 for entering edit
            // mode.
            RecommendReporter.reportType(context!!, 0)
        }

        finishButton = findView(R.id.finish)
        finishButton?.setOnClickListener {
            // Edit mode is left before the save is sent, and the UI does not wait for the server's
            // answer.
            saveEditMode(false)
            setMyFocusAreas()
        }

        // Null values are ignored, so editMode keeps its last value until a real Boolean arrives.
        ViewModelProviders.of(activity!!).get(AreaFlagModel::class.java).observe(this, Observer<Boolean> { b: Boolean?->
            if (b != null) {
                editMode = b
                refreshEditUi(editMode)
            }
        })

        editTipView = findView(R.id.edit_tip) as TextView

        // The adapter is created here, after the observers are registered, so an early emission
        // finds adapter still null and refreshAdapter skips it through the safe call.
        setupRecyclerView()

        // 感兴趣的游戏分区改变事件
        TopicEventBus.getInstance().register(this)
    }

    override fun loadData() {
        // The response is delivered to the observer registered in initView.
        obtainViewModel().publish(GetMyFocusAreaRequestBody(), false, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the topic registration in initView so the bus stops delivering to a destroyed
        // fragment.
        TopicEventBus.getInstance().unregister(this)
    }

    /**
     * The event payload is unused; any change to the followed areas reloads the list with
     * different publish flags than loadData.
     */
    @TopicSubscribe(topic = "GameTopChange")
    fun onGameTopChange(data: Map<String, Any>) {
        obtainViewModel().publish(GetMyFocusAreaRequestBody(), true, false)
    }

    private fun removeArea(areaItemInfo: AreaItemInfo) {
        obtainViewModel().removeFocusArea(areaItemInfo)
        // After the removal, GetAreaListModel is given the new size so the full area list can
        // update its count for that area.
        ViewModelProviders.of(activity!!).get(GetAreaListModel::class.java).updateFocusCount(areaItemInfo, obtainViewModel().getFocusAreas().size)
    }

    private fun toggleButtons(editMode: Boolean) {
        if (editMode) {
            editButton?.visibility = View.INVISIBLE
            finishButton?.visibility = View.VISIBLE
        } else {
            editButton?.visibility = View.VISIBLE
            finishButton?.visibility = View.INVISIBLE
        }
    }

    private fun updateCount(count: Int) {
        // With 2 items in edit mode the counter reads "(2/3)" and the sort tip shows; with 0
        // items, or outside edit mode, the tip is hidden but keeps its space.
        countView?.text = "($count/3)"
        sortTipView?.visibility = if (count > 0 && editMode) View.VISIBLE else View.INVISIBLE
    }

    private fun saveEditMode(on: Boolean){
        // Skips setting an unchanged value so observers are not re-run.
        if (editMode == on) return
        ViewModelProviders.of(activity!!).get(AreaFlagModel::class.java).value = on
    }

    private fun refreshEditUi(editMode: Boolean) {
        toggleButtons(editMode)
        // The count is read before updateEmptyState, which also rebuilds the adapter, so all three
        // views reflect the same list.
        updateCount(areas.size)
        updateEmptyState()
    }

    private fun setMyFocusAreas() {
        // No request is made when the model reports no change since the last snapshot, so tapping
        // finish without edits sends nothing.
        if (!obtainViewModel().hasChanged()) return
        // The request carries the areas inside the model's current response value, in their
        // current order.
        val myAreas = obtainViewModel().value?.areas
        if (myAreas == null) {
            Logger.w(TAG, "setMyFocusAreas myAreas is null")
            return
        }

        val reqBody = SetMyFocusAreasRequestBody()
        reqBody.areas.addAll(myAreas)

        val call = CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(SetMyFocusAreasProtocol::class.java)
                .setMyFocusAreas(reqBody)

        // NetworkOnly sends the request to the server each time; the cache key is built from the
        // request with an empty suffix.
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, object : ResultListener<CacheResult> {
            override fun onFailure(call: Call<CacheResult>, code: Int, msg: String, tr: Throwable) {
                Logger.e(TAG, "setMyFocusAreas onFailure code:${code}, msg:${msg}")
                Logger.printStackTrace(tr)
                showErrorToast(msg)
            }

            override fun onSuccess(call: Call<CacheResult>, response: CacheResult) {
                if (response.isSuccess()) {
                    // The model is snapshotted only after the server accepts the list, so a failed
                    // save leaves hasChanged true and a later finish tries again.
                    obtainViewModel().snapshotFocusAreas()
                    TopicEventBus.getInstance().post("RefreshRecommendGame") // refresh recommend page
                } else {
                    Logger.e(TAG, "setMyFocusAreas onResponse code:${response.result}, msg:${response.errmsg}")
                    showErrorToast(response.errmsg)
                }
            }

            private fun showErrorToast(errmsg: String) {
                // Falls back to a string resource when the server gives no message.
                ToastUtils.showToast(if (TextUtils.isEmpty(errmsg)) AppUtils.getString(R.string.focus_games_fragment) else errmsg)
            }
        }, CacheResult::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Used by DsRegistry to build one focus-scene binder per AreaItemInfo bean.
     */
    private object AreaItemCreator : DsItemFactory<AreaItemInfo> {
        override fun create(context: Context, bean: AreaItemInfo): AreaItemBinder {
            return AreaItemBinder(context, bean, AreaItemBinder.getFocusScene())
        }
    }
}
