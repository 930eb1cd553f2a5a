/*
 * Factory contract used by ImageLoader's companion: one createLoader overload for each kind of
 * context, each returning an ImageLoader to cache.
 */
package com.tencent.privaza.framework.common.imageloader

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity

/**
 * 图片资源
 */
interface ImageResource<Resource> {
    fun createLoader(context: Context): ImageLoader

    fun createLoader(activity: Activity): ImageLoader

    fun createLoader(activity: FragmentActivity): ImageLoader
}
