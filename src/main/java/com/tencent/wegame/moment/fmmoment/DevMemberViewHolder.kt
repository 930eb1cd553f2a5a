/*
 * Bare holder; DevMemberAdapter finds child views on each bind.
 */
package com.tencent.wegame.moment.fmmoment

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DevMemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {

}
