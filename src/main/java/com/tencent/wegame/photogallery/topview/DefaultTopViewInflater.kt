/*
 * Inflates the default gallery top view into a parent only once.
 */
package com.tencent.wegame.photogallery.topview

import android.view.LayoutInflater
import android.view.ViewGroup
import com.tencent.wegame.photogallery.R

class DefaultTopViewInflater : TopViewInflater {
    override fun inflate3(parent: ViewGroup) {
        // A parent that already has any child is left unchanged, so repeated calls don't stack
        // copies.
        if (parent.childCount != 0) {
            return
        }

        LayoutInflater.from(parent.context).inflate(R.layout.img_gallery_top_view, parent, true)
    }
}
