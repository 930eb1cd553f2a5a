/*
 * Adapter helpers that build items from beans through DsRegistry and add them as headers. A list
 * of beans replaces the body, and context data goes to putContextData.
 */
package com.tencent.wegame.feeds

import android.content.Context
import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.DsRegistry

class FeedsAdapter(context: Context?) : DsAdapterBase(context) {
    /**
     * Beans for which DsRegistry builds no item are dropped.
     */
    fun addBean(bean: Any) {
        DsRegistry.buildItem(context, bean)?.let { addHeaderItem(it) }
    }

    fun addBeans(beans: List<*>) {
        beans.forEach { bean ->
            bean?.let {
                addBean(it)
            }
        }
    }

    fun addContextData(data: Map<String, Any?>) {
        putContextData(data)
    }

    /** The body becomes the beans' items. */
    fun refreshBeans(beans: List<*>) {
        setItems(beans)
    }

    fun addContextData(key: String, value: Any?) {
        putContextData(key, value)
    }

    /** The list's one header: the item replaces the headers there were. */
    fun setHeader(item: DsItem) {
        headerItems.toList().forEach { removeItem(it) }
        addHeaderItem(item)
    }

    fun removeHeaderItem(item: DsItem) {
        removeItem(item)
    }
}
