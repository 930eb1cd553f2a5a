/*
 * Base screen that obtains one image, from the camera or from a picker result, and hands it to a
 * subclass. It delivers a Bitmap through onPhotoReady or a file path through onPhotoPathReady.
 * Camera flows go through a permission request and then launchCamera, which has the camera app
 * write into photoFile. onActivityResult then dispatches on the request code. Results that need
 * cropping go to CropImageActivity, whose static croppedBitmap carries the crop back and is
 * cleared after use and on destroy. A non-OK result ends in onCancelled, which subclasses may
 * override.
 */
package com.tencent.wegame.mediapicker.photo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tencent.wegame.core.appbase.ActionBarPage;
import com.tencent.wegame.core.util.BitmapUtils;
import com.tencent.wegame.core.util.ExifUtils;
import com.tencent.wegame.core.util.FileUtils;
import com.tencent.privaza.framework.common.locale.AppUtils;
import com.tencent.privaza.mediapicker.MediaPickerResourceIds;
import lib.base.common.log.Logging;
import com.tencent.wegame.core.utils.CollectionUtils;
import lib.permission.helper.PermissionHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public abstract class BaseImageChooseActivity extends ActionBarPage {

    static final Logging.Logger LOG = new Logging.Logger("photo", BaseImageChooseActivity.class.getSimpleName());

    public static final String dcimPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();

    private PermissionHelper permissions;

    /**
     * Target file for the camera app. createPhotoFile replaces it on setup and on each takePhoto,
     * while takePhotoToCrop reuses the current one.
     */
    private File photoFile;

    /**
     * With storage mounted, the file goes into DCIM named by the current milliseconds, as
     * <millis>.jpg. Otherwise it goes into the app's files directory named by the yyMMdd_HHmm
     * pattern, so two shots in the same minute share one name there. A failed mkdirs is only
     * logged, and the file path is still set.
     */
    private void createPhotoFile() {
        String state = Environment.getExternalStorageState();
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd_HHmm");
        String strDate = sdf.format(new Date()) + ".jpg";
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = new File(dcimPath);
            if (!sdcardDir.exists() && !sdcardDir.mkdirs()) {
                LOG.error("Can not make img folder !");
            }
            photoFile = new File(sdcardDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
        } else {
            //如果没有获取到SD卡路径，则放App私有目录
            photoFile = new File(getFilesDir(), strDate);
        }
        LOG.info("image photoFile = " + photoFile.getAbsolutePath());
    }

    @Override
    public void initDelegate() {
        super.initDelegate();

        permissions = new PermissionHelper();

        // When the user has chosen never to be asked again, the screen closes instead of going on
        // without the permissions.
        permissions.setNeverAskAgainListener(new PermissionHelper.NeverAskAgainListener() {
            @Override
            public void onNeverAskAgain(String[] deniedWithAskNeverAgainPermission) {
                finish();
            }
        });

        createPhotoFile();
    }

    protected abstract void onPhotoReady(Bitmap bitmap);

    protected abstract void onPhotoPathReady(String file_path);

    private static final int REQUEST_CODE_CHOOSE_PICTURE = 1;
    private static final int REQUEST_CODE_CHOOSE_PICTURE_WITHOUT_CROP = 2;
    private static final int REQUEST_CODE_TAKE_PHOTO_TO_CROP = 3;
    private static final int REQUEST_CODE_TAKE_PHOTO = 4;
    private static final int REQUEST_CODE_CROP_PICTURE = 5;

    protected void requestCameraPermission() {
        // The listener calls takePhoto whatever the denied arrays hold; a launch that then fails
        // is caught and logged in launchCamera.
        permissions.setResultListener(new PermissionHelper.ResultListener() {
            @Override
            public void onResult(String[] deniedPermissions, String[] deniedWithNeverAskAgainPermissions) {
                takePhoto();
            }
        });

        permissions.request(this
                , new String[]{Manifest.permission.CAMERA
                        , Manifest.permission.READ_EXTERNAL_STORAGE}
                , null);
    }

    protected void takePhoto() {
        // A fresh file per shot keeps a new capture from overwriting the previous one.
        createPhotoFile();
        launchCamera(false);
    }

    protected void requestCameraPermissionToCrop() {
        permissions.setResultListener(new PermissionHelper.ResultListener() {
            @Override
            public void onResult(String[] deniedPermissions, String[] deniedWithNeverAskAgainPermissions) {
                takePhotoToCrop();
            }
        });

        permissions.request(this
                , new String[]{Manifest.permission.CAMERA
                        , Manifest.permission.READ_EXTERNAL_STORAGE}
                , null);
    }

    protected void takePhotoToCrop() {
        launchCamera(true);
    }

    protected void launchCamera(boolean needCrop) {
        /**回收利用这个bitmap，防止内存占用过高**/
        CropImageActivity.croppedBitmap = null;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                imageUri = Uri.fromFile(photoFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("return-data", true);
            // The request code alone records whether the capture goes on to cropping.
            startActivityForResult(intent, needCrop ? REQUEST_CODE_TAKE_PHOTO_TO_CROP : REQUEST_CODE_TAKE_PHOTO);
        } catch (Throwable t) {
            LOG.error("cannot take picture" + t);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result code is checked before the request code, so every flow, cropping included,
        // reports a non-OK result through onCancelled.
        if (resultCode != RESULT_OK) {
            onCancelled();
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_PICTURE: {
                try {
                    // Uses only the first path of the photos list. An existing file opens in the
                    // crop screen with rotation 0, the same file as its source and the subclass's
                    // crop ratio. A missing file or any exception falls through to onCancelled.
                    ArrayList<String> files = intent.getStringArrayListExtra("photos");

                    if (CollectionUtils.isEmpty(files)) {
                        LOG.warn("onActivityResult REQUEST_CODE_CHOOSE_PICTURE files is empty");
                        onCancelled();
                        return;
                    }

                    String filename = files.get(0);
                    if (FileUtils.exists(filename)) {
                        Uri imageUri = Uri.parse("file://" + filename);
                        if (imageUri != null) {
                            File cropFile = new File(filename);
                            startActivityForResult(CropImageActivity.createIntent(this, imageUri, cropFile, 0, getCropRatio()), REQUEST_CODE_CROP_PICTURE);
                            return;
                        }
                    }
                } catch (Exception t) {
                    LOG.error("Error while creating temp file" + t);
                }
                onCancelled();
                break;
            }

            case REQUEST_CODE_CHOOSE_PICTURE_WITHOUT_CROP: {
                // Without cropping, the first path is handed on as it is, with no check that the
                // file exists.
                ArrayList<String> files = intent.getStringArrayListExtra("photos");

                if (files == null || CollectionUtils.isEmpty(files)) {
                    LOG.warn("onActivityResult REQUEST_CODE_CHOOSE_PICTURE_WITHOUT_CROP files is empty");
                    onCancelled();
                    return;
                }

                String filename = files.get(0);
                onPhotoPathReady(filename);
                break;
            }
            case REQUEST_CODE_TAKE_PHOTO_TO_CROP: {
                // The media-scanner broadcast lets galleries see the new capture before it goes to
                // the crop screen with rotation -1. When the photo file does not exist, nothing is
                // reported to the subclass.
                if (photoFile.exists()) {
                    Uri imageUri = Uri.parse("file://" + photoFile.getAbsolutePath());
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
                    startActivityForResult(CropImageActivity.createIntent(this, Uri.fromFile(photoFile), photoFile, -1, getCropRatio()), REQUEST_CODE_CROP_PICTURE);
                }
                break;
            }
            case REQUEST_CODE_TAKE_PHOTO: {
                LOG.info("exists" + photoFile.exists());
                if (photoFile.exists()) {
                    Uri imageUri = Uri.parse("file://" + photoFile.getAbsolutePath());
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
                    // The capture is decoded at a size bounded by 1280 by 1280 and turned upright
                    // from its EXIF rotation. When rotating produced a new bitmap, the decoded one
                    // is recycled at once to free its memory.
                    int degree = ExifUtils.readRotationDegree(photoFile.getAbsolutePath());
                    Bitmap bitmap = BitmapUtils.decodeSampledBitmap(photoFile.getAbsolutePath(), 1280, 1280);
                    Bitmap newbitmap = ExifUtils.rotateBitmap(degree, bitmap);
                    if (bitmap != null && !bitmap.equals(newbitmap)) {
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    // A null result means decoding or rotating gave nothing, and the user sees a
                    // toast instead of a callback.
                    if (newbitmap != null) {
                        onPhotoReady(newbitmap);
                    } else {
                        Toast.makeText(this, AppUtils.getString(MediaPickerResourceIds.base_photo_choose_activity), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case REQUEST_CODE_CROP_PICTURE: {
                // The crop screen leaves its result in a static field rather than in the intent.
                // Clearing it after the callback keeps the bitmap from outliving this hand-off. If
                // it is null, nothing is reported.
                if (null != CropImageActivity.croppedBitmap) {
                    onPhotoReady(CropImageActivity.croppedBitmap);
                    //回收利用这个bitmap，防止内存占用过高
                    CropImageActivity.croppedBitmap = null;
                }
                break;
            }
        }
    }

    protected void onCancelled() {
    }

    /**
     * 1 asks the crop screen for a square area; subclasses override this to get a 2:1 area
     * instead.
     */
    protected int getCropRatio() {
        return 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared crop result so the bitmap does not outlast this screen.
        CropImageActivity.croppedBitmap = null;
    }

}
