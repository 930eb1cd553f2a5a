/*
 * Loads a preview image through Glide at a size derived from the screen and passes Glide's start,
 * failure and ready events straight to the image watcher's callback.
 */
package com.tencent.wegame.photogallery.imagewatch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.wegame.widgets.imagewatcher.callback.ImageLoader;

import com.bumptech.glide.request.target.SimpleTarget;

class ImagePreviewLoader implements ImageLoader {

    @Override
    public void load(Context context, Uri uri, final Callback callback) {
        final DisplayMetrics metric = context.getResources().getDisplayMetrics();
        int screenWidth = metric.widthPixels;
        int screenHeight = metric.heightPixels;
        // Halves both sides together until neither exceeds 2000, which keeps the aspect ratio; for
        // example, 2160x3840 becomes 1080x1920.
        while (screenWidth > 2000 || screenHeight > 2000) {
            screenWidth /= 2;
            screenHeight /= 2;
        }

        // Scales a remaining large size to two thirds, so 1080x1920 becomes 720x1280; sizes of
        // 1500 or less on both sides are left unchanged.
        if (screenWidth > 1500 || screenHeight > 1500) {
            screenWidth = 2 * screenWidth / 3;
            screenHeight = 2 * screenHeight / 3;
        }

        //保证 width 不大于 height，否则交换
        if (screenWidth > screenHeight) {
            // Swaps the two values with XOR so the override is always portrait; for example, a
            // landscape 1280x720 becomes width 720 and height 1280.
            int temp = screenWidth ^ screenHeight;
            screenHeight = temp ^ screenHeight;
            screenWidth = temp ^ screenHeight;
        }

        // A URI with no scheme, such as a bare path, gets the "file" scheme so Glide loads it as a
        // local file.
        if (TextUtils.isEmpty(uri.getScheme())) {
            uri = uri.buildUpon().scheme("file").build();
        }

        ((RequestBuilder) Glide.with(context)
                .load(uri)
                .override(screenWidth, screenHeight))
                .into(new SimpleTarget<Drawable>() {

                    // Each Glide callback only forwards its drawable to the watcher callback.
                    @Override
                    public void onLoadFailed(Drawable throwable) {
                        callback.onLoadFailed(throwable);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        callback.onResourceReady(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeHolder) {
                        callback.onLoadStarted(placeHolder);
                    }
                });
    }

}
