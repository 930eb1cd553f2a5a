/*
 * Writes share images into a share folder under the app's cache directory, one file per call,
 * named by the current time in milliseconds. savePngAsync and loadUrlAndSave do their file or
 * network work on a new background thread for each call. Both end through deliver, which posts the
 * outcome to the main thread through one shared Handler. A failure at any step reports false with
 * a null path.
 */
package com.tencent.privaza.common.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves pictures for sharing: a bitmap as a PNG file, or an image url's content as a file, in the
 * app's share folder. The work runs off the main thread; the callback hears the result on it.
 */
public final class ViewSnapshotUtils {

    public interface SaveCallback {
        void onSaved(boolean isSucc, String path);
    }

    /**
     * Bound to the main looper, so posts land on the main thread whichever thread they come from.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ViewSnapshotUtils() {
    }

    public static void savePngAsync(final Context context, final Bitmap bitmap, final SaveCallback callback) {
        new Thread(() -> {
            // A null context or bitmap skips straight to a failure report.
            File file = context == null || bitmap == null ? null : newFile(context, ".png");
            boolean saved = false;
            if (file != null) {
                try (OutputStream out = new FileOutputStream(file)) {
                    // compress returns false when the bitmap could not be written, and that
                    // becomes the result.
                    saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    saved = false;
                }
            }
            deliver(callback, saved, saved ? file.getAbsolutePath() : null);
        }, "snapshot-save").start();
    }

    /** Fetches the image at url (or takes a local path as it is) into the share folder. */
    public static void loadUrlAndSave(final Context context, final String url, final SaveCallback callback) {
        if (url == null || !url.startsWith("http")) {
            boolean exists = url != null && new File(url.replace("file://", "")).isFile();
            deliver(callback, exists, exists ? url.replace("file://", "") : null);
            return;
        }
        new Thread(() -> {
            File file = newFile(context, ".jpg");
            boolean saved = false;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    // Success needs a 2xx status: 200 / 100 == 2, while 404 / 100 == 4.
                    saved = connection.getResponseCode() / 100 == 2;
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                saved = false;
            }
            deliver(callback, saved, saved ? file.getAbsolutePath() : null);
        }, "snapshot-load").start();
    }

    private static File newFile(Context context, String extension) {
        File dir = new File(context.getCacheDir(), "share");
        // The mkdirs result is not checked; if the folder is missing, opening the file fails and
        // the save reports false.
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + extension);
    }

    private static void deliver(SaveCallback callback, boolean saved, String path) {
        if (callback != null) {
            // The callback always runs later on the main thread, even for the local-path case,
            // never inside the calling method.
            MAIN.post(() -> callback.onSaved(saved, path));
        }
    }
}
