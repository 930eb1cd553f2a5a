package com.tencent.wegame.widgets.imagewatcher.callback;

import android.net.Uri;
import android.widget.ImageView;

public interface ImageLongPressListener {

    /**
     * A page's image was pressed long: the pressed view, its URI and its position in the watcher.
     */
    void onImageLongPress(ImageView imageView, Uri uri, int position);

    void onAction(String action);
}
