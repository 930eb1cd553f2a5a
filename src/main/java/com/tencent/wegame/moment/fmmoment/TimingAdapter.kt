/*
 * Passes view holder creation and binding straight to DsAdapterBase, reading System.nanoTime()
 * just before and after each super call. The readings stay in local values, and the adapter
 * otherwise behaves exactly like its base.
 */
package com.tencent.wegame.moment.fmmoment

import android.content.Context
import android.view.ViewGroup
import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.ViewHolder

class TimingAdapter(context: Context):
        DsAdapterBase(context) {

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        if (position == 10) {
            System.nanoTime()
        }
        val t0 = System.nanoTime()
        super.onBindViewHolder(viewHolder, position)
        val t1 = System.nanoTime()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val t0 = System.nanoTime()
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        val t1 = System.nanoTime()
        return viewHolder
    }

}
