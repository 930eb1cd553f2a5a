/*
 * Concrete chooser that another screen starts for a result and that finishes as soon as the base
 * flow reports an outcome. The launch-type extra picks one of four flows in initDelegate. The
 * static start methods only ever set the two album types, and album without crop is the default
 * when the extra is absent. Both success outcomes end as a RESULT_OK intent whose
 * EXTRA_CHOOSED_IMAGE holds a file path: album paths pass through unchanged, while bitmaps are
 * first written to a JPEG file by saveBitmapToFile.
 */
package com.tencent.wegame.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.tencent.wegame.core.util.IoUtils;
import com.tencent.privaza.framework.common.storage.StoragePaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 选择相册图片
 */
public class PhotoChooseActivity extends BaseImageChooseActivity {

    /**
     * Result-intent key for the chosen image's file path; it holds null when saving a bitmap
     * failed.
     */
    public static String EXTRA_CHOOSED_IMAGE = "CHOOSED_IMAGE";

    private static String EXTRA_LAUNCH_TYPE = "LAUNCH_TYPE";

    /**
     * Values for EXTRA_LAUNCH_TYPE that initDelegate switches on.
     */
    private static final int LAUNCH_CAPTURE_CROP = 1;
    private static final int LAUNCH_CAPTURE = 2;
    private static final int LAUNCH_ALBUM_CROP = 3;
    private static final int LAUNCH_ALBUM = 4;

    public static void start(Activity activity, int requestCode, boolean crop) {
        Intent intent = new Intent(activity, PhotoChooseActivity.class);
        if (crop) {
            intent.putExtra(EXTRA_LAUNCH_TYPE, LAUNCH_ALBUM_CROP);
        } else {
            intent.putExtra(EXTRA_LAUNCH_TYPE, LAUNCH_ALBUM);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** The same, from a fragment: the result comes back to the fragment. */
    public static void start(androidx.fragment.app.Fragment fragment, int requestCode, boolean crop) {
        startFromFragment(fragment, requestCode, crop);
    }

    /**
     * Needs the fragment to be attached, because its context builds the intent.
     */
    public static void startFromFragment(androidx.fragment.app.Fragment fragment, int requestCode, boolean crop) {
        Intent intent = new Intent(fragment.getContext(), PhotoChooseActivity.class);
        if (crop) {
            intent.putExtra(EXTRA_LAUNCH_TYPE, LAUNCH_ALBUM_CROP);
        } else {
            intent.putExtra(EXTRA_LAUNCH_TYPE, LAUNCH_ALBUM);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initDelegate() {
        super.initDelegate();

        // A value matching no case starts no flow, and the screen stays open.
        int LAUNCH_TYPE = getIntent().getIntExtra(EXTRA_LAUNCH_TYPE, LAUNCH_ALBUM);
        switch (LAUNCH_TYPE) {
            case LAUNCH_CAPTURE_CROP:
                requestCropCameraPermission();
                break;
            case LAUNCH_CAPTURE:
                requestCameraPermission();
                break;
            case LAUNCH_ALBUM_CROP:
                openAlbum(true);
                break;
            case LAUNCH_ALBUM:
                openAlbum(false);
                break;
        }
    }

    @Override
    protected void onCancelled() {
        // Every cancel reported by the base class ends this screen with RESULT_CANCELED and no
        // data.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onBitmapReady(Bitmap bitmap) {
        Intent data = new Intent();
        // The bitmap is written to disk first because the result carries a path, not the bitmap.
        data.putExtra(EXTRA_CHOOSED_IMAGE, saveBitmapToFile(this, bitmap));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onPhotoPathReady(String photoPath) {
        Intent data = new Intent();
        data.putExtra(EXTRA_CHOOSED_IMAGE, photoPath);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Compresses to JPEG at quality 60 in memory, then writes the bytes to a file named headcache
     * plus epoch millis, with no extension. The file goes under StoragePaths.getRootPath() when
     * external storage is mounted and in the app cache dir otherwise. Any exception is logged and
     * makes the return value null, and both streams are closed in finally either way.
     */
    public static String saveBitmapToFile(Context context, Bitmap bitmap) {
        ByteArrayOutputStream baos = null;
        String localPath = null;
        FileOutputStream fos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            byte[] bytes = baos.toByteArray();
            String filename = "headcache" + System.currentTimeMillis();
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                localPath = StoragePaths.getRootPath() + "/" + filename;
            } else {
                localPath = new File(context.getCacheDir(), filename).getAbsolutePath();
            }
            fos = new FileOutputStream(new File(localPath));
            fos.write(bytes);
        } catch (Exception e) {
            LOG.error(e.getMessage());
            localPath = null;
        } finally {
            IoUtils.close(fos);
            IoUtils.close(baos);
        }

        return localPath;
    }
}
