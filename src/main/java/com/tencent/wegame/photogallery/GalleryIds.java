/*
 * Re-exports view ids from the package's R class as int constants. Gallery pages look views up
 * through this class instead of R directly. Each field holds exactly the value of the R.id entry
 * it is set from, so renaming or removing an id in the layouts means changing the matching field
 * here as well.
 */
package com.tencent.wegame.photogallery;

/**
 * The view ids the gallery pages look up.
 */
public final class GalleryIds {
    public static final int back = R.id.back;
    public static final int choose_btn = R.id.choose_btn;
    public static final int comment = R.id.comment;
    public static final int comment_layout = R.id.comment_layout;
    public static final int container = R.id.container;
    public static final int delete = R.id.delete;
    public static final int download_fail_hint = R.id.download_fail_hint;
    public static final int finish = R.id.finish;
    public static final int footer = R.id.footer;
    public static final int gallery = R.id.gallery;
    public static final int header = R.id.header;
    public static final int img = R.id.img;
    public static final int img_gallery_focus = R.id.img_gallery_focus;
    public static final int like = R.id.like;
    public static final int like_layout = R.id.like_layout;
    public static final int progress = R.id.progress;
    public static final int thumbnailRecyclerView = R.id.thumbnailRecyclerView;
}
