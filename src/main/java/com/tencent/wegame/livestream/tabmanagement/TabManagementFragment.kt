/*
 * Hosts the channel management list. It is a three-column grid whose items can be dragged and
 * which opens pages through OpenSDK deep links. A TabDataSource must be supplied through
 * setTabBeansProvider before the view is inflated, because the adapter and every change check read
 * its secondary tabs. When the user leaves, handleClose compares the adapter's edited list with
 * the source. It then either closes directly or asks whether to keep or drop the edits. Saving
 * goes through the adapter's pending action and onSaveChannels, which shows a blocking progress
 * dialog while setMyLiveTabs runs.
 */
package com.tencent.wegame.livestream.tabmanagement

import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.wegame.core.dialog.LoadingDialog
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.datasource.LazyFragment
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.livestream.IdRes
import com.tencent.wegame.livestream.LayoutIds
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.privaza.livestream.TabDataSource
import com.tencent.privaza.livestream.equalsRecordingMismatches
import com.tencent.wegame.livestream.protocol.setMyLiveTabs
import com.tencent.wegame.livestream.tabmanagement.drag.ChannelDragCallback
import com.tencent.wegame.service.business.bean.TabBaseBean
import java.net.URLEncoder

/**
 * 频道管理二级-
 */
class TabManagementFragment : LazyFragment() {
    /**
     * Null until onViewInflated runs. handleClose then calls onClose straight away, and
     * onDestroyView releases it.
     */
    private var channelAdapter: ChannelAdapter? = null

    private var recyclerView: RecyclerView? = null

    /**
     * It is lateinit, so using this fragment before setTabBeansProvider throws
     * UninitializedPropertyAccessException in onViewInflated or handleClose.
     */
    private lateinit var tabBeansProvider: TabDataSource

    /**
     * Built on first use from the current activity, so it is created only once a save actually
     * starts or a dismiss is attempted.
     */
    private val progressDialog: Dialog by lazy {
        LoadingDialog(activity)
    }

    companion object {
        /**
         * Against the grid's 3 spans: a type-1 item fills one of three columns, and a header-like
         * item of any other type takes all 3 and starts a new row.
         */
        private class ChannelSpanSizeLookup(private val mAdapter: ChannelAdapter) : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = when (mAdapter.getItemType(position)) {
                // item types 1, 3 and 11 take a single column, all others span the full row
                1, 3, 11 -> 1
                else -> 3
            }
        }

        private class ChannelClickListener(private val recyclerView: RecyclerView, private val fragment: TabManagementFragment) : ChannelAdapter.OnChannelActionListener {

            override fun onDetailClick(v: View, bean: TabBaseBean) {
                OpenSDK.peekInstance().handle(fragment.activity!!, recyclerView.context.resources.getString(LivestreamStringIds.app_page_scheme) + "://live_tab_detail?tab_id=" + bean.id + "&tab_type=" + bean.type + "&tab_name=" + URLEncoder.encode(bean.name, "UTF-8"))
            }

            override fun onHomeClick(v: View, bean: TabBaseBean) {
                OpenSDK.peekInstance().handle(fragment.activity!!, recyclerView.context.resources.getString(LivestreamStringIds.app_page_scheme) + "://wg_homepage/live_page?tab_id=" + bean.id + "&tab_type=" + bean.type + "&tab_name=" + URLEncoder.encode(bean.name, "UTF-8"))
            }

            /**
             * If equalsRecordingMismatches returns true for the source's secondary tabs and
             * myChannels, nothing is sent and onNext runs at once.
             */
            override fun onSaveChannels(myChannels: MutableList<TabBaseBean>, otherChannels: MutableList<TabBaseBean>, onNext: Runnable) {

                if (equalsRecordingMismatches(fragment.tabBeansProvider.getSecondaryTabs(), myChannels)) {
                    onNext.run()
                    return
                }

                // Shown before the request so the user cannot act on the list while setMyLiveTabs
                // is in flight.
                fragment.showProgressDialog()

                setMyLiveTabs("LiveStreamTabManagementActivity", myChannels, otherChannels) { tip, result, _ ->
                    if (fragment.alreadyDestroyed()) {
                        return@setMyLiveTabs
                    }
                    // This is reached only when the fragment is not destroyed. Otherwise
                    // onDestroyView has already dismissed the dialog and onNext is dropped.
                    fragment.dismissProgressDialog()
                    // A tip of 0 counts as success and continues with onNext. Any other value
                    // leaves the screen open and toasts the returned message.
                    if (tip == 0) {
                        onNext.run()
                    } else {
                        ToastUtils.showToast(result)
                    }
                }
            }
        }
    }

    /**
     * This is true when there is no list yet. It is false if the adapter is not a ChannelAdapter,
     * and otherwise true only when nothing is edited and the list cannot scroll further up.
     */
    fun isAtTop(): Boolean {
        return recyclerView?.run {
            val adapter = adapter
            if (adapter is ChannelAdapter) {
                !adapter.hasChanges() && !canScrollVertically(-1)
            } else false
        } ?: true
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_live_stream_tab_management
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Covers a save callback that arrives after destruction, which skips its own dismiss.
        dismissProgressDialog()
        channelAdapter?.release()
    }

    override fun onViewInflated(view: View?) {
        super.onViewInflated(view)
        var newRecyclerView: RecyclerView? = null
        //初始化列表 绑定数据
        view?.run {
            newRecyclerView = findViewById(IdRes._recycler_view_)
            newRecyclerView?.run {
                setPadding(TabManagementDimens.paddingLeft(),
                        TabManagementDimens.paddingTop(),
                        TabManagementDimens.paddingRight(),
                        TabManagementDimens.paddingBottom())

                val layoutManager = GridLayoutManager(context, 3)
                setLayoutManager(layoutManager)
                // The same ItemTouchHelper is attached here and handed to the adapter, so both the
                // list and the adapter drive drags through one helper.
                val callback = ChannelDragCallback()
                val itemTouchHelper = ItemTouchHelper(callback)
                itemTouchHelper.attachToRecyclerView(this)
                val localAdapter = ChannelAdapter(context,
                        itemTouchHelper,
                        tabBeansProvider.getSecondaryTabs(),
                        tabBeansProvider.getPrimaryTabs())
                channelAdapter = localAdapter
                // Set after the adapter exists because the lookup reads item types from it.
                layoutManager.spanSizeLookup = ChannelSpanSizeLookup(localAdapter)
                setAdapter(localAdapter)
                localAdapter.setClickListener(ChannelClickListener(this, this@TabManagementFragment))
            }
        }
        recyclerView = newRecyclerView
    }

    /**
     * If the adapter reports changes but its list still matches the source under
     * equalsRecordingMismatches, this closes without asking.
     */
    fun handleClose(onClose: () -> Unit) {
        channelAdapter?.run {
            if (!hasChanges()) {
                onClose()
                return
            }

            val oldList = tabBeansProvider.getSecondaryTabs()
            val newList = getMyChannels()

            if (equalsRecordingMismatches(oldList, newList)) {
                onClose()
                return
            }

            // Keeping the edits does not call onClose here. It gives onClose to the adapter
            // through setPendingAction, and dropping them closes immediately.
            showDiscardDialog({
                //保存
                channelAdapter!!.setPendingAction(onClose)
            }) {
                //放弃
                onClose()
            }
        } ?: onClose()
    }

    private fun showDiscardDialog(onSave: () -> Unit, onDiscard: () -> Unit) {
        val dialog = DialogBuilder(context)
        dialog.setTitle(AppUtils.getString(LivestreamStringIds.live_stream_tab_management_activity))
        dialog.setMessage(AppUtils.getString(LivestreamStringIds.live_stream_tab_management_activity_1))
        // The positive button discards and the negative button saves, so the button order decides
        // which callback runs.
        dialog.setPositiveButton { _, _ ->
            dialog.dismiss()
            onDiscard()
        }
        dialog.setNegativeButtonText(AppUtils.getString(LivestreamStringIds.t_g_p_crop_image_u_i_3))
        dialog.setNegativeButton { _, _ ->
            dialog.dismiss()
            onSave()
        }
        dialog.show()
    }

    fun setTabBeansProvider(tabBeansProvider: TabDataSource) {
        this.tabBeansProvider = tabBeansProvider
    }

    private fun dismissProgressDialog() {
        progressDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * Non-cancelable, so back and outside taps cannot hide it. Only the save callback or
     * onDestroyView dismisses it.
     */
    private fun showProgressDialog() {
        progressDialog.run {
            this.setCancelable(false)
            this.setCanceledOnTouchOutside(false)
            show()
        }
    }
}
