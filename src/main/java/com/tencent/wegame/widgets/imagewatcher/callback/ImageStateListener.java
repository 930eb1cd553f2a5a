package com.tencent.wegame.widgets.imagewatcher.callback;

import android.net.Uri;
import android.widget.ImageView;

import com.tencent.wegame.widgets.imagewatcher.ImageWatcher;

/**
 * Follows the watcher showing and hiding. actionTag is ImageWatcher.STATE_ENTER_DISPLAYING or
 * ImageWatcher.STATE_EXIT_HIDING; animatedValue runs from 0 to 1 through the transition.
 */
public interface ImageStateListener {

    void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionTag);

    void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag);
}
