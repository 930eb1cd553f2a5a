package com.tencent.privaza.im;

/** The styleable attributes of the chat views, by name. */
public final class ImStyleable {
    public static final int[] MaxHeightScrollView = R.styleable.MaxHeightScrollView;
    public static final int MaxHeightScrollView_maxHeight = R.styleable.MaxHeightScrollView_maxHeight;
}
