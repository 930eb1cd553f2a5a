/*
 * Re-exports the two spacing dimension ids from the package's R class so gallery code can reach
 * them through one class.
 */
package com.tencent.wegame.photogallery;

/**
 * The gallery's thumbnail strip spacing.
 */
public final class GalleryDimens {
    public static final int thumbnail_img_firstlast_divider = R.dimen.thumbnail_img_firstlast_divider;
    public static final int thumbnail_img_middle_divider = R.dimen.thumbnail_img_middle_divider;
}
