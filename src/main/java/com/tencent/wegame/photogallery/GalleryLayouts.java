/*
 * Re-exports layout resource ids from the package's R class as constants. Gallery pages inflate
 * their screens, header and footer overlays and pager items through these names rather than
 * through R.layout.
 */
package com.tencent.wegame.photogallery;

/**
 * The gallery pages' layouts.
 */
public final class GalleryLayouts {
    public static final int activity_image_gallery = R.layout.activity_image_gallery;
    public static final int activity_img_album_gallery = R.layout.activity_img_album_gallery;
    public static final int img_gallery_like_comment = R.layout.img_gallery_like_comment;
    public static final int img_gallery_title_delete = R.layout.img_gallery_title_delete;
    public static final int layout_image_gallery_item = R.layout.layout_image_gallery_item;
}
