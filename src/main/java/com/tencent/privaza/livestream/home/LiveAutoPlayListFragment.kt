/*
 * Reuses the game tab list under its own layout. After inflation it fixes the app bar so it cannot
 * be dragged and stores a context flag under a fixed key.
 */
package com.tencent.privaza.livestream.home

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.tencent.privaza.livestream.LayoutIds

class LiveAutoPlayListFragment : GameTabFragment() {

    override fun getLayoutResId() = LayoutIds.fragment_live_auto_play_list_for_topic

    override fun onViewInflated(view: View?) {
        super.onViewInflated(view)
        //禁止整块拖懂
        val layoutParams = appBarLayoutView.layoutParams as CoordinatorLayout.LayoutParams
        // A new Behavior replaces any behavior declared in the layout, so the CoordinatorLayout
        // uses the one that carries the no-drag callback.
        val appBarLayoutBehavior = AppBarLayout.Behavior()
        appBarLayoutBehavior.setDragCallback(NoDragCallback())
        layoutParams.behavior = appBarLayoutBehavior
        putContextData("disable_req_live_labels_provider") { true }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class NoDragCallback : AppBarLayout.Behavior.DragCallback() {
        /**
         * Returning false for every app bar means a drag that starts on the app bar itself never
         * moves it.
         */
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            return false
        }
    }
}
