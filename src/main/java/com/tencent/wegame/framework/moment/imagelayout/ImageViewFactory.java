/*
 * Creates center-cropped, clickable image views, and scales a source size to a target width while
 * keeping its aspect ratio.
 */
package com.tencent.wegame.framework.moment.imagelayout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class ImageViewFactory {

    public static ImageView createImageView(Context context, View.OnClickListener onClickListener){
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(onClickListener);
        return imageView;
    }

    public static int[] computeSize(int sw, int sh, int kw){
        int[] ret = new int[2];
        ret[0] = kw;
        // Height is kw / sw * sh, truncated; for example, 400x300 scaled to width 200 gives 150.
        ret[1] = (int) (kw * 1.0f / sw * sh);

        return ret;
    }

}
