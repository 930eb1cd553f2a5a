package com.tencent.privaza.livestream.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tencent.privaza.livestream.home.item.DayMatchCountBean
import com.tencent.privaza.livestream.home.item.DayMatchCountLabelItem
import com.tencent.privaza.livestream.protocol.BeginYearMonthDayProvider
import f.r.i.a.c.e_2
import f.r.i.b.a
import f.s.a.b_2

class DayMatchAdapter(context: Context) : f.r.i.a.a.a(context), b_2<e_2> {

    var selectedDayMs:Long = 0
    /**
     * Keyed by the day-start milliseconds that a(position) returns.
     */
    var dayCounts: Map<Long, DayMatchCountBean> = mapOf()

    fun getDayMatchCount(position: Int): DayMatchCountBean? {
        val id = a(position)
        return dayCounts[id]
    }

    override fun a(position: Int): Long {
        val bean = j(position)

        // Items that are not BeginYearMonthDayProvider map to 0L, so they all share the same key.
        val id = (bean as? BeginYearMonthDayProvider)?.beginYearMonthDayInMS ?: 0L
        return id
    }

    override fun b(holder: e_2?, position: Int) {
        // A position with no count entry binds nothing.
        getDayMatchCount(position)?.apply {
            DayMatchCountLabelItem(this@DayMatchAdapter.n!!, this).a(holder!!, position)
        }
    }

    override fun a(parent: ViewGroup?): e_2 {
        // The layout is resolved from the item class, so it matches what DayMatchCountLabelItem
        // binds.
        val layoutId = a.b(a.c(DayMatchCountLabelItem::class.java))
        val view = LayoutInflater.from(parent!!.context)
            .inflate(layoutId, parent, false)

        return e_2(view)
    }

}
