package com.tencent.wegame.core.util;

import android.graphics.BitmapFactory;

import java.io.File;

public final class ImageFileUtils {

    private ImageFileUtils() {
    }

    /**
     * True when the file exists and decodes as an image with a size.
     */
    public static boolean isValidImage(String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
