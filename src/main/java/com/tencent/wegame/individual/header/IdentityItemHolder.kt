/*
 * Holds the roulette item for one IdentityBean. onLayoutInflated caches the identity tag from
 * layout_tag_view. bindData then draws the bean's first curve icon with its value, num_type, lit
 * state and the radius inherited from ItemHolder.
 */
package com.tencent.wegame.individual.header

import android.content.Context
import android.view.View

import com.tencent.wegame.framework.common.view.IdentityTag
import com.tencent.wegame.framework.resource.IdentityBean
import com.tencent.privaza.individual.IndividualViewIds
import com.tencent.wegame.individual.LayoutRes
import com.tencent.privaza.individual.header.roulette.ItemHolder

class IdentityItemHolder(context: Context) : ItemHolder<IdentityBean>(context) {
    private var identityTag: IdentityTag? = null

    override fun onLayoutInflated() {
        identityTag = findViewById(IndividualViewIds.identity_tag)
    }

    override fun getLayoutId(): Int = LayoutRes.layout_tag_view

    override fun bindData(bean: IdentityBean) {
        // Hides the tag when curve_icons is empty or its first entry is null; because identityTag
        // is nullable, this does nothing before inflation.
        if (bean.curve_icons.size > 0 && bean.curve_icons[0] != null) {
            identityTag?.visibility = View.VISIBLE
            identityTag?.updateTag(bean.curve_icons[0]!!.width,bean.curve_icons[0]!!.hight,bean.curve_icons[0]!!.url,bean.value,bean.num_type,bean.is_lighted,radius)
        } else {
            identityTag?.visibility = View.GONE
        }
    }

}
