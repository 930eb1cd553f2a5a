/*
 * Holds the icon view and label view of one share item.
 */
package com.tencent.wegame.common.share

import android.widget.ImageView
import android.widget.TextView

class ShareItemViewHolder {
    var imageView: ImageView? = null
    var textView: TextView? = null
}
