/*
 * Shows a fixed no-data page inside a lazily loaded tab: once the view is inflated, it finds the
 * page helper root view, sets its background color and has a PageHelper show state 0 with the
 * localized no-data text.
 */
package com.tencent.wegame.gametopic.home

import android.view.View
import android.view.ViewGroup
import com.tencent.privaza.datasource.LazyFragment
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.wegame.gametopic.R

internal class EmptyTabFragment : LazyFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.fragment_gametopic_null
    }

    private lateinit var pageHelperRootView: ViewGroup
    private lateinit var pageHelper: PageHelper

    override fun onViewInflated(rootView: View?) {
        super.onViewInflated(rootView)

        rootView?.let {
            pageHelperRootView = it.findViewById<ViewGroup>(R.id.page_helper_root_view).apply {
                setBackgroundResource(R.color.C4)
            }
        }

        pageHelper = PageHelper(pageHelperRootView)
        pageHelper.showState(
            0,
            AppUtils.getString(R.string.no_data_info)
        )
    }
}
