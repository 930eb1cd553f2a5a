package com.tencent.privaza.livestream.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tencent.privaza.livestream.home.item.DayMatchCountBean
import com.tencent.privaza.livestream.home.item.DayMatchCountLabelItem
import com.tencent.privaza.livestream.protocol.BeginYearMonthDayProvider
import com.recyclerview.decoration.StickyHeaderAdapter
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.ViewHolder

class DayMatchAdapter(context: Context) : DsAdapterBase(context), StickyHeaderAdapter<ViewHolder> {

    var selectedDayMs:Long = 0
    /**
     * Keyed by the day-start milliseconds that getHeaderId(position) returns.
     */
    var dayCounts: Map<Long, DayMatchCountBean> = mapOf()

    /** The list's context value of the key (the page keeps the selected season, program and live ids there). */
    fun getSelectedDayMs(key: String): Any? = getContextData(key)

    fun setContextData(data: Map<String, Any?>) = putContextData(data)

    /** The server's day the list was assembled on, in milliseconds. */
    val serverTimeMs: Long
        get() = selectedDayMs

    fun getDayMatchCount(position: Int): DayMatchCountBean? {
        val id = getHeaderId(position)
        return dayCounts[id]
    }

    override fun getHeaderId(position: Int): Long {
        val bean = (getItem(position) as? BaseRecyclerAdapter<*>)?.bean

        // Items that are not BeginYearMonthDayProvider map to 0L, so they all share the same key.
        return (bean as? BeginYearMonthDayProvider)?.beginYearMonthDayInMS ?: 0L
    }

    override fun onBindHeaderViewHolder(holder: ViewHolder?, position: Int) {
        // A position with no count entry binds nothing.
        getDayMatchCount(position)?.apply {
            DayMatchCountLabelItem(this@DayMatchAdapter.context, this).onBindViewHolder(holder!!, position)
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): ViewHolder {
        // The layout is resolved from the item class, so it matches what DayMatchCountLabelItem
        // binds.
        val layoutId = DayMatchCountLabelItem.layoutId
        val view = LayoutInflater.from(parent!!.context)
            .inflate(layoutId, parent, false)

        return ViewHolder(view)
    }

}
