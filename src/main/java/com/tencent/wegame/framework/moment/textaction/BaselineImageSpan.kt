package com.tencent.wegame.framework.moment.textaction

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** An image in text standing on the text's baseline (verticalAlignment as ImageSpan's). */
class BaselineImageSpan(drawable: Drawable, verticalAlignment: Int) : ImageSpan(drawable, verticalAlignment)
