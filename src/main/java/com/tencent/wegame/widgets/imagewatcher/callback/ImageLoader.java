package com.tencent.wegame.widgets.imagewatcher.callback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Loads one image of the watcher; the host app hands in its own image loader.
 */
public interface ImageLoader {

    void load(Context context, Uri uri, Callback callback);

    interface Callback {
        void onLoadStarted(Drawable placeholder);

        void onResourceReady(Drawable resource);

        void onLoadFailed(Drawable error);
    }
}
