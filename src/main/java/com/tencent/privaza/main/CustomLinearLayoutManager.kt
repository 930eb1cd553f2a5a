package com.tencent.privaza.main

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 线性layoutmanager
 *
 */
class CustomLinearLayoutManager protected constructor():LinearLayoutManager(null as Context?){

    /**
     * Starts false, so g() returns false until this is set to true.
     */
    private var scrollEnabled: Boolean = false

    /**
     * 重新此方，并添加是否能scroll的控制
     */
    override fun canScrollVertically(): Boolean {
        // Result is false whenever scrollEnabled is false, whatever super.canScrollVertically() returns.
        return scrollEnabled && super.canScrollVertically()
    }
}
