package com.tencent.wegame.core.util;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.tencent.wegame.mediapicker.photo.CropImageActivity;

public final class ExifUtils {

    private ExifUtils() {
    }

    /**
     * The clockwise rotation the photo's EXIF orientation asks for: 90, 180 or 270; 0 for any
     * other orientation or when it can't be read.
     */
    public static int readRotationDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The bitmap turned by degree, as the media picker's crop page turns its photo (a new bitmap
     * recycles the given one); the same bitmap when there is nothing to turn (or none).
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        return CropImageActivity.rotateOrFlip(bitmap, degree, false);
    }
}
