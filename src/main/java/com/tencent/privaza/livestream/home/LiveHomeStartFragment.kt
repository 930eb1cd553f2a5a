/*
 * Lazily loaded placeholder screen whose start button passes the "intent" argument string to
 * OpenSDK, using the hosting activity.
 */
package com.tencent.privaza.livestream.home

import android.view.View
import android.widget.TextView
import com.tencent.privaza.datasource.LazyFragment
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.livestream.IdRes
import com.tencent.privaza.livestream.LayoutIds

class LiveHomeStartFragment : LazyFragment() {

    /**
     * Read once on first access. It is empty when there are no arguments or no "intent" key.
     */
    private val intent: String by lazy {
        arguments?.getString("intent") ?: ""
    }

    override fun getLayoutResId() = LayoutIds.fragment_test_placeholder

    override fun onViewInflated(view: View?) {
        super.onViewInflated(view)
        view?.findViewById<TextView>(IdRes.start_btn_view)?.setOnClickListener {
            // The !! throws if a click arrives while no activity is attached.
            OpenSDK.peekInstance().handle(activity!!, intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
