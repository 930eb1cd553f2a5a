package com.tencent.wegame.livestream.home.item

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.R
import com.tencent.wegame.service.business.LiveLabelFilter
import com.tencent.wegame.service.business.bean.LiveLabel
import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder

/**
 * The live list's label header: a row of filter labels (LiveFilterTagItem), one selected. Choosing
 * a label hands its id to the list (the set-context-data event, tag_id) so the list reloads for it.
 */
class LiveEntryItem(context: Context) : DsItem(context), LiveLabelFilter {

    private val labels = mutableListOf<LiveLabel>()
    private var labelAdapter: DsAdapterBase? = null

    override fun getLayoutId(): Int = R.layout.listitem_live_label_header

    override fun setLabels(labelInfo: List<LiveLabel>) {
        val selectedId = labels.firstOrNull { it.selected }?.id
        labels.clear()
        labels.addAll(labelInfo)
        (labels.firstOrNull { it.id == selectedId } ?: labels.firstOrNull())?.selected = true
        labelAdapter?.refreshItems(labels)
    }

    /** The labels a fresh list answer gives, keeping the chosen one where it is still listed. */
    fun updateLabels(labelInfo: List<LiveLabel>) = setLabels(labelInfo)

    override fun containsLabel(tab: String): Boolean = labels.any { it.id == tab }

    /** Selects the label of the id; false when it is not listed or already selected. */
    fun selectLabel(newLabelId: String): Boolean {
        val label = labels.firstOrNull { it.id == newLabelId } ?: return false
        if (label.selected) return false
        labels.forEach { it.selected = it === label }
        labelAdapter?.notifyDataSetChanged()
        postEvent("_evt_set_context_data", mapOf(Property.tag_id.name to label.id))
        return true
    }

    override fun bind(holder: ViewHolder, position: Int) {
        holder.findViewById<RecyclerView>(R.id.label_list_view).apply {
            if (adapter == null) {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = DsAdapterBase(context).also { labelAdapter = it }
                labelAdapter!!.setOnItemClickListener { _, position ->
                    labels.getOrNull(position)?.let { selectLabel(it.id) } ?: false
                }
            }
        }
        labelAdapter?.refreshItems(labels)
    }
}
