/*
 * Binds the "load more" row under an area group. Tapping its tip asks for more areas of this row's
 * areaType, starting at startIndex, and shows a loading animation until the response arrives. A
 * successful response with areas posts "LoadMoreArea" with the first area returned. A successful
 * empty response hides the row, and a failure shows a toast with the server's message or a
 * fallback string. The holder from the latest bind is kept so the loading helpers can reach its
 * views.
 */
package com.tencent.wegame.recommendpage.manager

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.gta.free.cheats.mod.R
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.recommendpage.manager.model.GetAreaListModel
import com.tencent.privaza.recommendpage.manager.protocol.GetAreaListRequestBody
import com.tencent.privaza.recommendpage.manager.protocol.GetAreaListRsp
import lib.common.list.adapter.core.ViewHolder
import lib.common.list.adapter.core.BaseRecyclerAdapter
import app.log2.Logger
import com.tencent.privaza.recommendpage.manager.AreaMoreInfo

open class AreaMoreItemBinder(context: Context, areaItemInfo: AreaMoreInfo) : BaseRecyclerAdapter<AreaMoreInfo>(context, areaItemInfo) {

    /**
     * This stays null until the first bind, and while it is null showLoading and hideLoading
     * change nothing.
     */
    private var viewHolder: ViewHolder? = null
    private val areaMoreInfo = areaItemInfo
    private val logTag = "AreaMoreItem"

    private fun requestMoreAreas(viewHolder: ViewHolder) {
        val requestBody = GetAreaListRequestBody()
        requestBody.areaTypes.add(areaMoreInfo.areaType)
        requestBody.startIndex = areaMoreInfo.startIndex
        // The focus count comes from the adapter's context data as Int?, and is null when it is
        // absent.
        val model = GetAreaListModel(getContextData<Any>("focusCount") as Int?)
        // The context must be a LifecycleOwner for this cast to work. Each tap creates a new model
        // with its own observer.
        model.observe(context as LifecycleOwner, Observer<GetAreaListRsp> {
            hideLoading()
            if (it.isSuccess()) {
                if (it.areas.isEmpty()) {
                    viewHolder.itemView.visibility = View.GONE
                    Logger.e(logTag, "loadMoreArea areaType:" + areaMoreInfo.areaType
                            + ",startIndex:" + areaMoreInfo.startIndex
                            + " it.areas.isEmpty()")
                } else {
                    // Only the first returned area is passed on, even if the response holds more.
                    postEvent("LoadMoreArea", it.areas[0])
                }
            } else {
                ToastUtils.showToast(
                    if (TextUtils.isEmpty(it.errmsg)) {
                        AppUtils.getString(R.string.area_more_item)
                    } else it.errmsg
                )
            }
        })
        // The loading state is shown before publishing, and the observer clears it on every
        // response, whether it succeeds or fails.
        showLoading()
        model.publish(requestBody, true, false)
    }

    fun getLogTag() = logTag

    private fun showLoading() {
        val loadingAnim = viewHolder?.findViewById<ImageView>(R.id.more_loading_anim_view)
        val anim = loadingAnim?.drawable
        if (anim is AnimationDrawable) {
            anim.start()
        }
        loadingAnim?.visibility = View.VISIBLE
        viewHolder?.findViewById<View>(R.id.load_more_tip)?.visibility = View.INVISIBLE
    }

    private fun hideLoading() {
        val loadingAnim = viewHolder?.findViewById<ImageView>(R.id.more_loading_anim_view)
        val anim = loadingAnim?.drawable
        if (anim is AnimationDrawable) {
            anim.stop()
            // Going back to frame 0 makes the next start play from the beginning.
            anim.selectDrawable(0)
        }
        loadingAnim?.visibility = View.INVISIBLE
        viewHolder?.findViewById<View>(R.id.load_more_tip)?.visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int {
        return R.layout.area_more_item
    }

    override fun bindView(holder: ViewHolder, position: Int) {
        super.bindView(holder, position)
        // This holder is stored for the loading helpers, while the click listener passes the
        // holder it captured directly.
        this.viewHolder = holder
        holder.findViewById<View>(R.id.load_more_tip).setOnClickListener {
            requestMoreAreas(holder)
        }
        // The side inset equals the one an icon has inside a quarter-screen cell. The bottom
        // divider on the last item is also counted by AreaLayoutUtil.getGroupsContentHeight.
        val padding = AreaLayoutUtil.getEdgePadding(context)
        val bottomPadding = if (areaMoreInfo.isLastItem)
            context.resources.getDimensionPixelSize(R.dimen.area_grid_divider) else 0
        holder.itemView.setPadding(padding, 0, padding, bottomPadding)
    }
}
