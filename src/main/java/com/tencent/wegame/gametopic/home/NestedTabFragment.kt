/*
 * Hosts whichever fragment a tab bean describes. When the lazy view is ready, it reads the bean
 * from its arguments and asks the bean to build the tab's fragment. It then merges its own
 * arguments into that fragment and places it in the nested container through the child fragment
 * manager.
 */
package com.tencent.wegame.gametopic.home

import androidx.fragment.app.Fragment
import com.tencent.privaza.datasource.LazyFragment
import com.tencent.wegame.gametopic.Property
import com.tencent.wegame.gametopic.R
import com.tencent.wegame.gametopic.protocol.TopicTabBaseBean

internal class NestedTabFragment : LazyFragment() {

    /**
     * Read once, on first use, from the arguments under the tab_bean property name; the cast
     * throws if the arguments or that entry are missing.
     */
    private val tabBean: TopicTabBaseBean by lazy {
        (arguments?.getParcelable(Property.tab_bean.name) as TopicTabBaseBean)
    }

    private fun replaceNestedFragment(fragment: Fragment) {
        // Committing a transaction can throw, for example after the state is saved; the error is
        // only printed and no fragment is shown.
        try {
            childFragmentManager.beginTransaction()
                .replace(R.id._nested_fragment_container_, fragment)
                .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_gametopic_nested_wrapper
    }

    override fun onLazyViewReady() {
        super.onLazyViewReady()

        val fragment = tabBean.buildTabFragment()
        // Merges only when the built fragment already has an arguments bundle, as the H5 tab's
        // does; a fragment built without one receives nothing here.
        fragment.arguments?.putAll(arguments)
        replaceNestedFragment(fragment)
    }
}
