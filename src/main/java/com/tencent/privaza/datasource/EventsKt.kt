package com.tencent.privaza.datasource

import lib.common.list.adapter.core.DsItem

/**
 * 设置content的refresh加载状态
 *
 * @param refreshing 设置为true，表示该content被下拉触发刷新，设置为false表示刷新已经完成
 */
fun DsItem.postPullDownToRefresh(refreshing: Boolean) {
    postEvent("_evt_pull_down_to_refresh", refreshing)
}

/**
 * 通知该函数下子树的所有content重新构建页面
 */
fun DsItem.notifyDataSetChanged() {
    postEvent("_evt_notify_data_set_changed", null)
}

/**
 * 通知该函数下子树的spec为args模板且参数匹配的所有item重新构建页面
 */
fun DsItem.notifyItemChanged(args: Any? = null) {
    postEvent("_evt_notify_item_changed", args)
}

/** The same, for callers that name the item. */
@JvmName("notifyItemChangedOf")
fun notifyItemChanged(item: DsItem, args: Any? = null) = item.notifyItemChanged(args)

/**
 * 以item为模板，通知该函数下子树中参数匹配的所有item重新构建页面
 */
fun DsItem.notifyItemChangedByItem(item: DsItem, args: Any?) {
    // The item and its args travel together as a two-element list, with the item first.
    postEvent("_evt_notify_item_changed_by_item", listOf(item, args))
}

fun DsItem.setContextData(ctx: Map<String, Any?>) {
    postEvent("_evt_set_context_data", ctx)
}

/** Hands on a changed item: it is bound again with its new state. */
fun DsItem.setContextData(item: DsItem) {
    item.notifyItemChanged()
}

fun DsItem.setContextValue(key: String, value: Any?) {
    // This sends a single-entry map through the same event as setContextData.
    setContextData(mapOf(key to value))
}
