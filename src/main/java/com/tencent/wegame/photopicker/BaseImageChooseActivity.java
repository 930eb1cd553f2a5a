/*
 * Gets one image either from the camera or from the album picker, can pass it through
 * CropImageActivity, and hands the outcome to a subclass through onBitmapReady (a decoded bitmap)
 * or onPhotoPathReady (a file path). Subclasses start a flow with requestCameraPermission,
 * requestCropCameraPermission or openAlbum. Each flow launches another activity with its own
 * request code, and onActivityResult routes on that code. photoFile is the shared target the
 * camera writes into, and it is kept across recreation through the saved-state bundle. Cropped
 * output comes back through the static CropImageActivity.croppedBitmap, which is cleared before
 * each new capture or album pick, after use, and on destroy.
 */
package com.tencent.wegame.photopicker;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tencent.wegame.core.appbase.ActionBarPage;
import com.tencent.wegame.core.util.BitmapUtils;
import com.tencent.wegame.core.util.ExifUtils;
import com.tencent.wegame.core.util.ImageFileUtils;
import com.tencent.privaza.framework.common.locale.AppUtils;
import com.tencent.wegame.mediapicker.photo.CropImageActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.tencent.wegame.core.utils.CollectionUtils;
import app.log2.Logger;
import lib.permission.helper.PermissionHelper;

public abstract class BaseImageChooseActivity extends ActionBarPage {
    final static Logger LOG = new Logger("photo", "BaseImageChooseActivity");

    /**
     * Resolved once at class load; the public DCIM folder is where camera shots go when external
     * storage is mounted.
     */
    public static final String DCIM_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();

    /**
     * Request codes for the activities this screen starts; onActivityResult switches on them, and
     * OPEN_ALBUM_CROP and OPEN_ALBUM equal the values openAlbum passes to
     * PhotoAlbumActivity.start.
     */
    private static final int OPEN_ALBUM_CROP = 1;
    private static final int OPEN_ALBUM = 2;
    private static final int CAPTURE_PHOTO_CROP = 3;
    private static final int CAPTURE_PHOTO = 4;
    private static final int CROP_IMAGE = 5;

    /**
     * Bundle key for photoFile's absolute path, written in onSaveInstanceState and read back in
     * onRestoreInstanceState.
     */
    private static final String KEY_PHOTO_FILE = "photo_file_path";

    /**
     * File the camera app is asked to write to; it is set by createPhotoFile and read again in
     * onActivityResult, so it must still name the same file when the result arrives.
     */
    private File photoFile;
    private PermissionHelper permissionHelper;

    /**
     * Points photoFile at a new JPEG that does not exist yet: in DCIM named by
     * System.currentTimeMillis() when storage is mounted, otherwise in the app's private files dir
     * named from the minute-resolution yyMMdd_HHmm pattern, so two shots in the same minute get
     * the same name there.
     */
    private void createPhotoFile() {
        String state = Environment.getExternalStorageState();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd_HHmm");
        String date = dateFormat.format(new Date());
        String photoFileName = date + ".jpg";

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File fileDir = new File(DCIM_PATH);
            // A failed mkdirs is only logged; photoFile is still set inside that folder either
            // way.
            if (!fileDir.exists() && !fileDir.mkdirs()) {
                LOG.error("Can not make img folder !");
            }
            photoFile = new File(fileDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
        } else {
            photoFile = new File(getFilesDir(), photoFileName);
        }

        LOG.info("image photoFile = " + photoFile.getAbsolutePath());
    }

    @Override
    public void initDelegate() {
        super.initDelegate();

        // Any denial finishes the screen; the granted listener is set separately by each request
        // method.
        permissionHelper = new PermissionHelper();
        permissionHelper.setOnDeniedListener(new PermissionHelper.OnDeniedListener() {
            @Override
            public void onDenied(String[] permissions) {
                finish();
            }
        });

        // Gives photoFile a value before any flow starts, which takePhotoForCrop depends on
        // because it does not create a new file.
        createPhotoFile();
    }

    /**
     * 申请相机权限
     */
    protected void requestCameraPermission() {
        // Replaces any earlier granted listener, so on grant only the action of the most recent
        // request method runs.
        permissionHelper.setOnGrantedListener(new PermissionHelper.OnGrantedListener() {
            @Override
            public void onGranted(String[] permissions, String[] deniedPermissions) {
                takePhoto();
            }
        });

        permissionHelper.request(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, null);
    }

    /**
     * Unlike takePhotoForCrop, this picks a new photoFile for each shot before launching the
     * camera.
     */
    protected void takePhoto() {
        // 文件名会被修改
        createPhotoFile();
        capturePhoto(false);
    }

    /**
     * 申请相机权限并且剪切图片
     */
    protected void requestCropCameraPermission() {
        permissionHelper.setOnGrantedListener(new PermissionHelper.OnGrantedListener() {
            @Override
            public void onGranted(String[] permissions, String[] deniedPermissions) {
                takePhotoForCrop();
            }
        });

        permissionHelper.request(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, null);
    }

    protected void takePhotoForCrop() {
        // Reuses the photoFile from initDelegate or from the last takePhoto call; no new file is
        // created here.
        capturePhoto(true);
    }

    protected void openAlbum(boolean crop) {
        // Drops any bitmap left from an earlier crop so a later CROP_IMAGE result cannot deliver a
        // stale one.
        CropImageActivity.croppedBitmap = null;

        if (crop) {
            // The third argument, 1 or 2, equals OPEN_ALBUM_CROP or OPEN_ALBUM respectively.
            PhotoAlbumActivity.start(this, 1, 1, AppUtils.getString(R.string.ok));
        } else {
            PhotoAlbumActivity.start(this, 1, 2, AppUtils.getString(R.string.ok));
        }
    }

    /**
     * Start camera
     *
     * @param crop 是否需要剪切
     */
    protected void capturePhoto(boolean crop) {
        CropImageActivity.croppedBitmap = null;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            // 传递路径
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 通过FileProvider创建一个content类型的Uri
                uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(photoFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("return-data", true);

            startActivityForResult(intent, crop ? CAPTURE_PHOTO_CROP : CAPTURE_PHOTO);
        } catch (Throwable e) {
            // Any failure, such as no app handling the capture intent, is only logged; neither a
            // result callback nor onCancelled follows.
            LOG.error("cannot take picture" + e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any non-OK result, whatever the request code, ends in onCancelled before the switch.
        if (resultCode != RESULT_OK) {
            onCancelled();
            return;
        }

        // photoPaths保存每次选择照片得到的地址
        List<String> photoPaths;

        switch (requestCode) {
            // 选择照片，需要剪切
            case OPEN_ALBUM_CROP:
                try {
                    photoPaths = intent.getStringArrayListExtra("photos");
                    if (CollectionUtils.isEmpty(photoPaths)) {
                        LOG.warn("onActivityResult REQUEST_CODE_CHOOSE_PICTURE files is empty");
                        onCancelled();
                        return;
                    }

                    // Only the first returned path is used.
                    String selectPhotoPath = photoPaths.get(0);
                    // 保证文件不损坏
                    if (ImageFileUtils.isValidImage(selectPhotoPath)) {
                        // A valid image is opened in CropImageActivity with the crop ratio; the
                        // early return leaves the onCancelled below for invalid images and
                        // exceptions only.
                        Uri imageCaptureUri = Uri.parse("file://" + selectPhotoPath);
                        if (imageCaptureUri != null) {
                            startActivityForResult(CropImageActivity.createIntent(this, imageCaptureUri, new File(selectPhotoPath), 0, getCropRatio()), CROP_IMAGE);
                            return;
                        }
                    }
                } catch (Exception e) {
                    LOG.error("Error while creating temp file" + e);
                }
                onCancelled();
                break;
            // 选择照片，不剪切
            case OPEN_ALBUM:
                photoPaths = intent.getStringArrayListExtra("photos");
                // Unlike the crop branch, no validity check is made; the first path goes straight
                // to onPhotoPathReady.
                if (photoPaths == null || CollectionUtils.isEmpty(photoPaths)) {
                    LOG.warn("onActivityResult REQUEST_CODE_CHOOSE_PICTURE_WITHOUT_CROP files is empty");
                    onCancelled();
                    return;
                }
                String photoPath = photoPaths.get(0);
                onPhotoPathReady(photoPath);
                break;
            // 照相，需要剪切
            case CAPTURE_PHOTO_CROP:
                // If the camera left no file, nothing is delivered and onCancelled is not called
                // either.
                if (photoFile.exists()) {
                    Uri uri = Uri.parse("file://" + photoFile.getAbsolutePath());
                    // The media scanner broadcast makes the new shot visible to other apps' media
                    // queries.
                    Intent scanFile = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(scanFile);
                    // The crop result comes back under CROP_IMAGE; this branch passes -1 where the
                    // album branch passes 0.
                    startActivityForResult(CropImageActivity.createIntent(this, Uri.fromFile(photoFile),
                            photoFile, -1, getCropRatio()), CROP_IMAGE);
                }
                break;
            // 照相，不剪切
            case CAPTURE_PHOTO:
                LOG.info("exists" + photoFile.exists());
                if (photoFile.exists()) {
                    Uri uri = Uri.parse("file://" + photoFile.getAbsolutePath());
                    Intent scanFile = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(scanFile);

                    // The EXIF rotation is read from the file, then applied to a bitmap decoded
                    // within about 1280x1280 bounds.
                    int rotationDegree = ExifUtils.readRotationDegree(photoFile.getAbsolutePath());
                    Bitmap tmpBitmap = BitmapUtils.decodeSampledBitmap(photoFile.getAbsolutePath(), 1280, 1280);
                    Bitmap rotateBitmap = ExifUtils.rotateBitmap(rotationDegree, tmpBitmap);

                    // The original is recycled only when rotateBitmap returned a different object,
                    // since an unrotated result may be the same bitmap and must stay usable.
                    if (tmpBitmap != null && !tmpBitmap.equals(rotateBitmap) && !tmpBitmap.isRecycled()) {
                        tmpBitmap.recycle();
                    }

                    // A null bitmap shows a toast and delivers no callback, leaving the screen
                    // open.
                    if (rotateBitmap != null) {
                        onBitmapReady(rotateBitmap);
                    } else {
                        //show some tips to guide user
                        Toast.makeText(this,
                                AppUtils.getString(R.string.base_photo_choose_activity),
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case CROP_IMAGE:
                // CropImageActivity hands its output through this static field, not the result
                // intent; clearing it after delivery keeps it from being delivered again.
                Bitmap bitmap = CropImageActivity.croppedBitmap;
                if (bitmap != null) {
                    onBitmapReady(bitmap);
                    CropImageActivity.croppedBitmap = null;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the static reference so a cropped bitmap does not outlive this screen.
        CropImageActivity.croppedBitmap = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app can cause this activity to be destroyed and recreated; saving the path
        // keeps onActivityResult checking the file the camera wrote.
        if (photoFile != null) {
            outState.putString(KEY_PHOTO_FILE, photoFile.getAbsolutePath());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString(KEY_PHOTO_FILE);
        if (path != null) {
            photoFile = new File(path);
        }
    }

    /**
     * Passed to CropImageActivity.createIntent on both crop paths; subclasses override it to
     * change the ratio.
     */
    protected int getCropRatio() {
        return 1;
    }

    /**
     * Does nothing by default; it is called on a non-OK result, an empty album result, or a failed
     * album crop setup.
     */
    protected void onCancelled() {

    }

    /**
     * Receives either the rotated camera shot or the cropped bitmap.
     */
    protected abstract void onBitmapReady(Bitmap bitmap);

    /**
     * Receives the album path only when no crop was requested.
     */
    protected abstract void onPhotoPathReady(String photoPath);
}
