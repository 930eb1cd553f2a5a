package com.tencent.wegame.photopicker.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the device's images: its name, cover, image count and images, newest first.
 * loaded is set once the grid has dropped the images whose files are gone.
 */
public class Album implements Serializable {
    public String name;
    public String coverPath;
    public int count;
    public List<ImageItem> items = new ArrayList<>();
    public boolean loaded;
}
