package com.tencent.wegame.individual

import android.view.View
import com.tencent.privaza.datasource.ListFragment

/**
 * Shared base for individual list fragments; onDestroyView only defers to ListFragment.
 */
abstract class IndividualBaseFragment : ListFragment() {

    /** The page's inflated view, where the page looks up its own views around the list. */
    val contentRootView: View
        get() = rootView

    /** Sets up what needs the built list (its recycler view and adapter), before the first load. */
    open fun initView() {
    }

    override fun onLazyViewReady() {
        initView()
        super.onLazyViewReady()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
