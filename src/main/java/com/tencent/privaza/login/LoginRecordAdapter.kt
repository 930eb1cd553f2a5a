/*
 * Recycler adapter that inflates login_record_item and fills its record TextView with the bean's
 * login record string.
 */
package com.tencent.privaza.login

import android.content.Context
import android.widget.TextView
import com.gta.free.cheats.mod.R
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

class LoginRecordAdapter(context: Context, bean: LoginRecord) :
    BaseRecyclerAdapter<LoginRecord>(context, bean) {
    override fun getLayoutId(): Int {
        return R.layout.login_record_item
    }

    override fun bindView(viewHolder: ViewHolder, i: Int) {
        super.bindView(viewHolder, i)
        val tvRecord = viewHolder.findViewById<TextView>(R.id.record)

        // The text comes from bean, not from position i, so every bound row shows the same string.
        tvRecord.text = bean.getLoginRecordString()
    }
}
