package com.tencent.wegame.publish.moment

import androidx.annotation.Keep

/** An image's size in a published moment's data (image_sizes). */
@Keep
class ImgSize(val width: Int, val height: Int)
