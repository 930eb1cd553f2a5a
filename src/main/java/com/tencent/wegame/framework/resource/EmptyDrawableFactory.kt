/*
 * Builds placeholder drawables for missing images in a dark or light style, each pairing a
 * background color resource with an icon resource.
 */
package com.tencent.wegame.framework.resource

import android.content.Context
import android.graphics.drawable.Drawable
import com.makeramen.roundedimageview.b.EmptyDrawable
import com.tencent.privaza.framework.resource.ColorRes
import com.tencent.privaza.framework.resource.DrawableRes

object EmptyDrawableFactory {
    fun getDarkEmptyDrawable(context: Context): Drawable {
        return EmptyDrawable(context, ColorRes.drak_empty_bg, DrawableRes.dark_empty_icon)
    }

    fun getLightEmptyDrawable(context: Context): Drawable {
        return EmptyDrawable(context, ColorRes.light_empty_bg, DrawableRes.light_empty_icon)
    }

    /**
     * Uses the same light color and icon as getLightEmptyDrawable, with borderRadius applied to
     * all four corners.
     */
    fun getRoundedLightEmptyDrawable(context: Context, borderRadius: Int): Drawable {
        return EmptyDrawable(context,
                ColorRes.light_empty_bg,
                DrawableRes.light_empty_icon, borderRadius, com.makeramen.roundedimageview.b.a.CornerType.ALL)
    }
}
