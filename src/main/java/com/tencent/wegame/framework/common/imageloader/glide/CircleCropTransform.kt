package com.tencent.wegame.framework.common.imageloader.glide

import android.content.Context
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/** Crops an image to a circle (avatars). */
class CircleCropTransform(context: Context) : CircleCrop()
