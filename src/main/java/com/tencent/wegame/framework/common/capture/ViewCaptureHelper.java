package com.tencent.wegame.framework.common.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Draws a laid-out view into a bitmap and saves it as a PNG file; the listener hears the result
 * before captureAndSave returns.
 */
public class ViewCaptureHelper {

    public interface OnSaveListener {
        void onSave(boolean isSuccess, Bitmap bitmap, String path);
    }

    /**
     * savePath null or empty: a new file in the app's cache folder. A view with no size yet fails.
     */
    public static void captureAndSave(View view, String savePath, OnSaveListener listener) {
        Bitmap bitmap = null;
        String path = savePath;
        boolean saved = false;
        try {
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                if (path == null || path.isEmpty()) {
                    File dir = new File(view.getContext().getCacheDir(), "capture");
                    dir.mkdirs();
                    path = new File(dir, "capture_" + System.currentTimeMillis() + ".png").getAbsolutePath();
                }
                try (OutputStream out = new FileOutputStream(path)) {
                    saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } catch (Exception e) {
            saved = false;
        }
        if (listener != null) {
            listener.onSave(saved, bitmap, saved ? path : null);
        }
    }
}
