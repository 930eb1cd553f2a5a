package com.tencent.wegame.widgets.imagewatcher.data;

import android.graphics.drawable.Drawable;

import com.tencent.wegame.widgets.imagewatcher.model.ImageInfo;

/**
 * An ImageInfo under the names its game-tab caller uses: the empty drawable is the placeholder.
 */
public class ImageWatchData extends ImageInfo {

    public void setEmptyDrawable(Drawable emptyDrawable) {
        setPlaceholderDrawable(emptyDrawable);
    }
}
