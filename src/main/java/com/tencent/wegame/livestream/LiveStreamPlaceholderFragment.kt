/*
 * A lazily loaded fragment that inflates a fixed placeholder layout and fills its tips text view
 * from a string resource.
 */
package com.tencent.wegame.livestream

import android.view.View
import android.widget.TextView
import com.tencent.privaza.datasource.LazyFragment
import com.tencent.privaza.framework.common.locale.AppUtils

class LiveStreamPlaceholderFragment : LazyFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_live_stream_placeholder

    override fun onViewInflated(view: View?) {
        super.onViewInflated(view)
        // A null view or a missing tips_view leaves the layout untouched.
        view?.findViewById<TextView>(R.id.tips_view)?.let { tipsView ->
            tipsView.text = AppUtils.getString(R.string.live_main_fragment)
        }
    }
}
