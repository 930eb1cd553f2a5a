/*
 * createViewHolder returns Any, and each of the other three methods takes a holder typed Any, so
 * the compiler does not check holder types.
 */
package com.tencent.wegame.service.business

import androidx.recyclerview.widget.RecyclerView

interface RecyclerViewBinder {
    fun createViewHolder(recyclerView: RecyclerView): Any

    fun releaseHolder(holder: Any)

    fun bindHolder(holder: Any, adapter: RecyclerView.Adapter<*>, data: Map<String, Any?>)

    fun bindItem(holder: Any, actionInfo: Any, flag: Boolean, refresh: Boolean, anim: Any?, callback: Any)
}
