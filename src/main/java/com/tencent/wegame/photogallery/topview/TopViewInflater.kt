/*
 * Serializable hook that fills a parent ViewGroup with a gallery top view.
 */
package com.tencent.wegame.photogallery.topview

import android.view.ViewGroup
import java.io.Serializable

interface TopViewInflater : Serializable {
    fun inflate3(parent: ViewGroup)
}
