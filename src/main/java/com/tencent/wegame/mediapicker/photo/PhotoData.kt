package com.tencent.wegame.mediapicker.photo

/**
 * The paths selected in the media picker, in the order they were picked; shared by the grid,
 * its data source and the gallery preview.
 */
object PhotoData {
    @JvmStatic
    val selectedImages = ArrayList<String>()

    @JvmStatic
    fun reset() {
        selectedImages.clear()
    }
}
