/*
 * Creates GlideImageLoader instances through the ImageResource interface. Each createLoader
 * overload passes its argument to the matching GlideImageLoader constructor, so requests follow
 * that host's lifecycle.
 */
package com.tencent.privaza.framework.common.imageloader.glide

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.imageloader.ImageResource

class GlideImageLoaderFactory : ImageResource<Drawable> {
    override fun createLoader(context: Context): ImageLoader {
        return GlideImageLoader(context)
    }

    override fun createLoader(activity: Activity): ImageLoader {
        return GlideImageLoader(activity)
    }

    override fun createLoader(activity: FragmentActivity): ImageLoader {
        return GlideImageLoader(activity)
    }
}
