package com.tencent.wegame.framework.dslist

import android.content.Context
import android.widget.TextView
import com.tencent.privaza.datasource.LoadMoreItem
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.core.R
import lib.common.list.adapter.core.ViewHolder

/**
 * The row under a list while its next page loads: the loading hint, or the error with a tap to try
 * again.
 */
class LoadMoreFooter(context: Context) : LoadMoreItem(context) {
    override fun getLayoutId(): Int = R.layout.listitem_load_more_footer

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val text = holder.findViewById<TextView>(R.id.load_more_text)
        when {
            loading -> text.text = AppUtils.getString(R.string.page_helper_loading_hint)
            error -> text.text = (errorMessage ?: "") + " " + AppUtils.getString(R.string.refresh)
            else -> text.text = ""
        }
        holder.itemView.setOnClickListener { if (error) retryAction?.run() }
    }
}
