/*
 * Supplies an indicator image, an image resource id and a selected state for each position.
 */
package com.tencent.privaza.livestream.home

import android.widget.ImageView

interface IndicatorCallback {
    fun setIndicatorImage(imageView: ImageView, position: Int)
    fun getIndicatorResId(position: Int): Int
    fun isIndicatorSelected(position: Int): Boolean
}
