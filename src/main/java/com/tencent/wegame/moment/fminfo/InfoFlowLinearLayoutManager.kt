package com.tencent.wegame.moment.fminfo

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Constructed with a null Context; keeps a reference to its owning fragment.
 */
class InfoFlowLinearLayoutManager(private val fragment: InfoFlowFragment) : LinearLayoutManager(null) {
    // Library hook that this layout manager always answers with true
    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }
}
