package com.tencent.wegame.individual;

/** The styleable attributes of the profile views, by name. */
public final class StyleableRes {
    public static final int[] ArcTopImageView = R.styleable.ArcTopImageView;
    public static final int ArcTopImageView_arcTopHeight = R.styleable.ArcTopImageView_arcTopHeight;
}
