package com.tencent.wegame.mediapicker

/** The media picker's dimension table: the text sizes the crop page's bar takes. */
object DimenRes {
    @JvmField val T3 = R.dimen.T3
    @JvmField val T4 = R.dimen.T4
}

/** The media picker's view id table. */
object MediaPickerId {
    @JvmField val cropImg = R.id.cropImg
}

/** The media picker's layout table. */
object MediaPickerLayout {
    @JvmField val activity_crop_image = R.layout.activity_crop_image
}
