/*
 * Extracts a bitmap's dominant color asynchronously with Palette and passes its RGB int, or null,
 * to an IntegerCallback.
 */
package com.tencent.privaza.framework.common.device

import android.graphics.Bitmap
import androidx.palette.graphics.Palette

object PaletteHelper {

    fun extractDominantColor(bitmap: Bitmap?, callback: IntegerCallback) {
        // The bitmap must be non-null, and the result arrives later through PaletteListener.
        Palette.from(bitmap!!).generate(PaletteListener(callback))
    }

    private class PaletteListener(private val callback: IntegerCallback) :
        Palette.PaletteAsyncListener {

        override fun onGenerated(palette: Palette?) {
            var color = palette?.dominantSwatch

            // Without a dominant swatch, the first listed swatch is used; if there are none, the
            // result is null.
            if (color == null) {
                // get the first non null swatch color
                color = palette?.swatches?.firstOrNull { swatch -> swatch != null }
            }

            callback.onResult(color?.rgb)
        }
    }
}
