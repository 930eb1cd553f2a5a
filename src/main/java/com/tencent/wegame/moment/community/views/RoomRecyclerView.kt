/*
 * A RecyclerView that snaps to one item per fling, like a pager.
 */
package com.tencent.wegame.moment.community.views

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class RoomRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    private val snapHelper: PagerSnapHelper = PagerSnapHelper()

    /**
     * Works in pairs with onDetachedFromWindow: passing null there removes the helper's listeners,
     * so each re-attach registers them only once.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        snapHelper.attachToRecyclerView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        snapHelper.attachToRecyclerView(null)
    }
}
