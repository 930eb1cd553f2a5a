/*
 * When invoked, refreshes the live count only if the fragment is not destroyed, the sheet is in
 * state 6 or 3, and the page list adapter exists and has at least one item.
 */
package com.tencent.wegame.livestream.home

import android.view.View
import com.tencent.wegame.widgets.bottomsheet.MiddleBottomSheetBehavior

internal class SheetStateAction(private val behavior: MiddleBottomSheetBehavior, view: View, private val layoutListener: LayoutChangeListener) :
    () -> Unit {
    override fun invoke() = checkSheetState()

    fun checkSheetState() {
        val it = layoutListener.fragment
        if (it.alreadyDestroyed()) return

        if (behavior.state == 6 || behavior.state == 3) {
            // pageListAdapterOrNull is null-checked before listAdapter is read.
            if (it.pageListAdapterOrNull != null && it.listAdapter.itemCount > 0) {
                it.refreshLiveCount()
            }
        }
    }
}
