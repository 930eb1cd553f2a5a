/*
 * Looks up the contact row's views once per holder so that items can fill them, and sets how the
 * row looks when it is activated and when it scrolls into view.
 */
package com.tencent.privaza.im.contact.item

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.privaza.im.R

class ContactItemHolder(view: View, adapter: eu.davidea.flexibleadapter.FlexibleAdapter<*>) :
    eu.davidea.viewholders.FlexibleViewHolder(view, adapter) {

    val nameView: TextView = view.findViewById(R.id.tv_name)
    val avatarView: ImageView = view.findViewById(R.id.image)
    val maskView: View = view.findViewById(R.id.iv_mask)
    val actionView: TextView = view.findViewById(R.id.tv_action)
    val desView: TextView = view.findViewById(R.id.tv_des)
    val contactItemView:ViewGroup = view.findViewById(R.id.contact_item_view)
    val tagView:ImageView=view.findViewById(R.id.iv_tag)

    /**
     * Raises the row by 4 dp, converted to pixels for the device density, while it is activated.
     */
    override fun getActivationElevation(): Float {
        return eu.davidea.flexibleadapter.utils.FlexibleUtils.dpToPx(itemView.context, 4f)
    }

    /**
     * Every scroll animation is the same alpha animator starting from 0, whatever the position or
     * payload.
     */
    override fun scrollAnimators(
        animators: List<Animator>,
        position: Int,
        payload: Boolean
    ) {
        eu.davidea.flexibleadapter.helpers.AnimatorHelper.alphaAnimator(animators, itemView, 0f)
    }
}
