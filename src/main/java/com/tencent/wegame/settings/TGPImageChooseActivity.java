/*
 * Runs as an invisible go-between. A static starter launches it with a source extra, and onCreate
 * forwards to the system album or camera. onActivityResult copies what comes back into the app
 * cache and finishes with that file's path or with a cancelled result. The caller's request code
 * stays on the outer launch, while the inner launch uses REQUEST_PICK.
 */
package com.tencent.wegame.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image for the profile's head, from the album or the camera, and hands the caller the
 * path of a local copy under RESULT_IMAGE_KEY. It shows nothing of its own: the system's picker or
 * camera does.
 */
public class TGPImageChooseActivity extends Activity {
    public static final String RESULT_IMAGE_KEY = "result_image_path";
    private static final String EXTRA_SOURCE = "source";
    private static final int SOURCE_ALBUM = 0;
    private static final int SOURCE_CAMERA = 1;
    private static final int REQUEST_PICK = 1;

    public static void startForAlbum(Activity activity, int requestCode) {
        start(activity, requestCode, SOURCE_ALBUM);
    }

    public static void startForCamera(Activity activity, int requestCode) {
        start(activity, requestCode, SOURCE_CAMERA);
    }

    private static void start(Activity activity, int requestCode, int source) {
        Intent intent = new Intent(activity, TGPImageChooseActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the activity was recreated while the picker was already open;
        // launching again would stack a second picker, and the pending result still arrives here.
        if (savedInstanceState != null) {
            return;
        }
        Intent pick;
        // A missing extra falls back to the album.
        if (getIntent().getIntExtra(EXTRA_SOURCE, SOURCE_ALBUM) == SOURCE_CAMERA) {
            pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (android.content.ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, a null intent or a failed copy all end as RESULT_CANCELED, so the caller only
        // gets a path the copy returned.
        String path = resultCode == RESULT_OK && data != null ? copyImage(data) : null;
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_IMAGE_KEY, path));
        }
        finish();
    }

    /** The album gives a content uri, the camera a small bitmap: either is kept as a file of the app's cache. */
    private String copyImage(Intent data) {
        // The timestamp gives each pick its own file name, so a later pick does not overwrite an
        // earlier one.
        File file = new File(getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            Uri uri = data.getData();
            if (uri != null) {
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    // A content provider can return null here instead of throwing.
                    if (in == null) {
                        return null;
                    }
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read reports the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
