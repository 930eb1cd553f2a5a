package com.tencent.wegame.photopicker.base;

import java.io.Serializable;

/**
 * One image of an album: its file path, whether it is selected, and its 0-based place in the
 * selection.
 */
public class ImageItem implements Serializable {
    public String path;
    public boolean selected;
    public int index = -1;

    public ImageItem(String path) {
        this.path = path;
    }
}
