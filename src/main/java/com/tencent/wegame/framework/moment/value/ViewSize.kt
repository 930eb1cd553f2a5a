package com.tencent.wegame.framework.moment.value

/** A width and height in pixels (an image's, or the size a view is laid out at). */
class ViewSize(@JvmField var width: Int, @JvmField var height: Int)
