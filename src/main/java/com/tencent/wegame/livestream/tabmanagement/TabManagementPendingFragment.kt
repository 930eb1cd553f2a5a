/*
 * Shows a loading indicator over the empty container, tinted with colour C3, as soon as the view
 * is inflated. It loads no data and never hides that indicator afterwards.
 */
package com.tencent.wegame.livestream.tabmanagement

import android.view.View
import android.view.ViewGroup
import com.tencent.privaza.datasource.LazyFragment
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.privaza.livestream.ColorResources
import com.tencent.wegame.livestream.IdRes
import com.tencent.wegame.livestream.LayoutIds
import org.jetbrains.anko.backgroundColor

/**
 * 待审核
 */
class TabManagementPendingFragment : LazyFragment() {
    override fun onViewInflated(view: View?) {
        super.onViewInflated(view)
        //初始化UI
        view?.run {
            // The container must exist in this layout, because findViewById's result is used
            // without a null check.
            findViewById<ViewGroup>(IdRes.empty_container_view).run {
                backgroundColor = context.resources.getColor(ColorResources.C3)
                PageHelper(this).showLoading()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_live_stream_tab_management_pending
    }

    /**
     * Adds nothing to the base class's teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
