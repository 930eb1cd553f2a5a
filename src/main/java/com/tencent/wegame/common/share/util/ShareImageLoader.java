/*
 * Loads a remote image as a Bitmap for sharing and reports the outcome through a two-method
 * callback. loadBitmap returns silently when the context, URL or callback is missing, and in that
 * case the callback never fires. Otherwise it starts an ImageLoader bitmap request and maps the
 * request's result to onLoadSucceeded or onLoadFailed.
 */
package com.tencent.wegame.common.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.privaza.framework.common.imageloader.ImageLoader;

public class ShareImageLoader {
    public interface ImageLoadCallback {
        void onLoadSucceeded(String url, Bitmap bitmap);
        void onLoadFailed(int loadCode, String url);
    }

    public static void loadBitmap(Context context, String imgUrl, ImageLoadCallback callback) {
        if (context == null || TextUtils.isEmpty(imgUrl) || callback == null) {
            return;
        }
        ImageLoader imageLoader = ImageLoader.of(context);
        imageLoader.asBitmap()
                .load(imgUrl)
                .listen(new ImageLoader.LoadCallback<String, Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, String resource) {
                        // A ready callback with a null bitmap counts as a failure. Both failure
                        // paths report code -1 along with the original URL rather than the
                        // loader's resource key.
                        if (bitmap != null) {
                            callback.onLoadSucceeded(imgUrl, bitmap);
                        } else {
                            callback.onLoadFailed(-1, imgUrl);
                        }
                    }

                    @Override
                    public void onError(Exception e, String resource) {
                        callback.onLoadFailed(-1, imgUrl);
                    }
                });
    }
}
