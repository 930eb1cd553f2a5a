/*
 * Wraps an item view as a RecyclerView holder with no extra state.
 */
package com.tencent.privaza.moment

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PrefetchViewHolder(view: View) : RecyclerView.ViewHolder(view)
