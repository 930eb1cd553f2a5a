package com.tencent.wegame.photogallery;

import java.util.ArrayList;
import java.util.List;

/**
 * What a gallery page shows: its image URLs and the index of the image on screen (the pages keep it current).
 */
public class GalleryData {
    public int currentIndex;
    public List<String> imageUrls;

    public GalleryData(int index, List<String> imageUrls) {
        this.currentIndex = index;
        this.imageUrls = imageUrls != null ? imageUrls : new ArrayList<>();
    }

    public int getIndex() {
        return currentIndex;
    }

    public List<String> getGalleryUrls() {
        return imageUrls;
    }

    /** A copy that the page may change without touching the caller's list. */
    public GalleryData copy() {
        return new GalleryData(currentIndex, new ArrayList<>(imageUrls));
    }
}
