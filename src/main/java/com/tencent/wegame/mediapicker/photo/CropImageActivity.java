/*
 * Shows an image from a URI in a CropImageView and returns the selected area to the caller through
 * the static croppedBitmap with RESULT_OK. initDelegate reads the URI, file, rotation and aspect
 * ratio from the extras that createIntent writes. On a background thread it then reads the EXIF
 * orientation and requests storage read permission. When the permission result arrives, the image
 * is decoded downsampled and rotated or mirrored. uiHandler message 0 then puts it on the crop
 * view, or toasts and cancels if decoding gave null.
 */
package com.tencent.wegame.mediapicker.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;

import com.tencent.gpframework.actionbar.TextActionConfig;
import com.tencent.wegame.photopicker.base.CropImageView;
import com.tencent.wegame.core.appbase.ActionBarPage;
import com.tencent.wegame.core.dialog.ToastUtils;
import com.tencent.wegame.moment.util.ScreenUtils;
import app.concurrent.ThreadPools;
import com.tencent.privaza.framework.common.locale.AppUtils;
import com.tencent.wegame.mediapicker.ColorRes;
import com.tencent.wegame.mediapicker.DimenRes;
import com.tencent.wegame.mediapicker.MediaPickerId;
import com.tencent.wegame.mediapicker.MediaPickerLayout;
import com.tencent.privaza.mediapicker.MediaPickerResourceIds;
import lib.base.common.log.Logging;
import app.base.util.device.DensityUtils;
import lib.permission.helper.PermissionHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * UI to cut image
 */
public class CropImageActivity extends ActionBarPage {

    private final Logging.Logger LOG = new Logging.Logger("photo", CropImageActivity.class.getSimpleName());

    /**
     * original cropping bitmap
     **/
    public Bitmap sourceBitmap;
    /**
     * bitmap to use as result, cropped from {@link #sourceBitmap}
     **/
    public static Bitmap croppedBitmap;

    private Uri sourceUri;

    private File sourceFile;

    private CropImageView cropView;

    /**
     * 1 crops a square area, any other value a 2:1 area
     **/
    private int aspectRatio = 1;

    /**
     * Degrees from the rotateDegree extra, replaced by 90, 180 or 270 when the file's EXIF
     * orientation says so.
     */
    private int rotation = 0;

    private PermissionHelper permissions;

    private static boolean flipPending = false;

    /**
     * Whether to mirror horizontally. It starts from flipPending and is set by an EXIF
     * horizontal-flip orientation.
     */
    private boolean mirror = flipPending;

    private void setupActionBar() {
        setTitle(AppUtils.getString(MediaPickerResourceIds.crop_image_activity));
        setTitleTextColor(getResources().getColor(ColorRes.C7));
        setTitleTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(DimenRes.T3));

        final TextActionConfig item = new TextActionConfig();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCrop();
            }
        });
        getActionBarView().addRightText(item);

        item.setText(AppUtils.getString(MediaPickerResourceIds.crop_image_activity_1));
        item.setTextColor(getResources().getColor(ColorRes.C8));
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(DimenRes.T4));
        item.setPadding(0, 0, DensityUtils.dp2px(getContext(), 13.0F), 0);
    }

    /**
     * Created while the activity is constructed, so its messages run on the main thread. The
     * background decode posts message 0 here because views may only be touched from that thread.
     * The crop frame is 640 wide, and 640 high, or 320 when the ratio is not 1.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (sourceBitmap != null) {
                        int width = 640;
                        int height = width;
                        if (aspectRatio != 1) {
                            height = width / 2;
                        }
                        cropView.setDrawable(new BitmapDrawable(sourceBitmap), width, height);
                    } else {
                        ToastUtils.showToast(CropImageActivity.this, AppUtils.getString(MediaPickerResourceIds.t_g_p_crop_image_u_i));
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                    break;
            }
        }
    };


    private Bitmap decodeSourceBitmap() {
        // Rotation needs a second full bitmap, so a rotated image is decoded at the doubled sample
        // factor from the start. On OutOfMemoryError the decode is retried at the doubled factor;
        // if that also fails, the screen finishes and returns null. Other failures on the first
        // try return null, which the handler turns into a toast and cancel.
        try {
            return rotateOrFlip(rotation == 0
                    ? decodeUri(sourceUri, createDecodeOptions(1))
                    : decodeUri(sourceUri, createDecodeOptions(2))
                    , rotation, mirror);
        } catch (OutOfMemoryError error) {
            /**OOM > crash **/
            LOG.error("OutOfMemoryError > " + error.getMessage());
            try {
                return rotateOrFlip(decodeUri(sourceUri, createDecodeOptions(2)), rotation, mirror);
            } catch (OutOfMemoryError error2) {
                LOG.error("OutOfMemoryError > " + error2.getMessage());
                finish();
                return null;
            } catch (Throwable t) {
                finish();
                return null;
            }
        } catch (Throwable e) {
            LOG.error("OutOfMemoryError > " + e.getMessage());
        }
        return null;
    }

    private void readExifOrientation() {
        // Only 90, 180 and 270 rotations and the horizontal flip are taken from EXIF. Other
        // orientations leave rotation and mirror untouched, and a failure to read the file is only
        // logged.
        try {
            ExifInterface exifInterface = new ExifInterface(sourceFile.getAbsolutePath());
            int orientation = exifInterface.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL);
            LOG.debug("crop exifInterface orientation = " + orientation);
            switch (orientation) {
                case android.media.ExifInterface.ORIENTATION_NORMAL:
                    break;
                case android.media.ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case android.media.ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case android.media.ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                case android.media.ExifInterface.ORIENTATION_UNDEFINED:
                    break;
                case android.media.ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    mirror = true;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LOG.error(e.getMessage());
        }
    }

    private BitmapFactory.Options createDecodeOptions(int smapleSizeIndex) {
        BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
        final BitmapFactory.Options iopts = new BitmapFactory.Options();
        iopts.inJustDecodeBounds = true;
        try {
            decodeUri(sourceUri, iopts);
        } catch (Throwable t) {
            LOG.error("Throwable > " + t.getMessage());
        }
        // resolution is the image's pixel count over the screen's. A 4000 by 3000 image on a 1080
        // by 1920 screen gives about 5.79, which is above 4. The sample size is then sqrt(5.79 /
        // 4) ≈ 1.20 times the index, which truncates to 1 for index 1 and to 2 for index 2. At or
        // below 4, the index is used as it is.
        float resolution = iopts.outWidth * 1.0f * iopts.outHeight / ScreenUtils.getScreenWidth(this) / ScreenUtils.getScreenHeight((Context) this);
        if (resolution > 4) {
            decodeOpts.inSampleSize = (int) (Math.sqrt(resolution / 4) * smapleSizeIndex);
        } else {
            decodeOpts.inSampleSize = smapleSizeIndex;
        }
        // RGB_565 stores two bytes per pixel instead of four, halving the decoded bitmap's memory
        // at the cost of alpha.
        decodeOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        decodeOpts.inPurgeable = true;
        decodeOpts.inDither = false;
        decodeOpts.inInputShareable = true;
        return decodeOpts;
    }

    @Override
    public void initDelegate() {
        super.initDelegate();

        setContentView(MediaPickerLayout.activity_crop_image);

        permissions = new PermissionHelper();

        setupActionBar();

        // The keys must match those createIntent writes; ratio defaults to 1 and rotation to 0.
        sourceUri = getIntent().getParcelableExtra("uri");
        aspectRatio = getIntent().getIntExtra("ratioX2Y", 1);
        rotation = getIntent().getIntExtra("rotateDegree", 0);
        cropView = (CropImageView) findViewById(MediaPickerId.cropImg);
        sourceFile = (File) getIntent().getSerializableExtra("file");

        // Nothing can be decoded without a URI, so the screen closes at once.
        if (sourceUri == null) {
            finish();
            return;
        }
        // EXIF reading and decoding run off the main thread. EXIF is read only when a file was
        // passed, and it is read before the permission request because it sets the rotation and
        // mirror that decoding uses.
        ThreadPools.getInstance().getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (sourceFile != null) {
                    readExifOrientation();
                }
                permissions.setResultListener(new PermissionHelper.ResultListener() {
                    @Override
                    public void onResult(String[] deniedPermissions, String[] deniedWithNeverAskAgainPermissions) {
                        // Decoding is tried whatever permissions were denied; a failed decode
                        // reaches the handler as a null sourceBitmap.
                        sourceBitmap = decodeSourceBitmap();
                        uiHandler.sendEmptyMessage(0);
                    }
                });

                permissions.setNeverAskAgainListener(new PermissionHelper.NeverAskAgainListener() {
                    @Override
                    public void onNeverAskAgain(String[] deniedWithAskNeverAgainPermission) {
                        CropImageActivity.this.finish();
                    }
                });

                permissions.request(CropImageActivity.this
                        , new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                        , null);
            }
        });
    }

    protected void confirmCrop() {
        try {
            // If the crop view throws, croppedBitmap keeps its previous value and RESULT_OK is
            // still returned, so the caller checks it for null.
            croppedBitmap = cropView.getCropImage();
        } catch (Exception e) {
            LOG.error(e.getMessage());
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Packs the arguments under the keys initDelegate reads. rotateDegree is only the starting
     * rotation, which EXIF data can replace, and aspectRatio 1 means a square crop.
     */
    public static Intent createIntent(Activity activity, Uri uri, File file, int rotateDegree, int aspectRatio) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("rotateDegree", rotateDegree);
        intent.putExtra("ratioX2Y", aspectRatio);
        intent.putExtra("file", file);
        return intent;
    }

    /// HELPERS ------------------------------------------------------------------------------------------
    private Bitmap decodeUri(Uri selectedImage, BitmapFactory.Options opts) throws IOException {
        // Opens a new stream on each call and always closes it. With inJustDecodeBounds set, the
        // decode fills only the size fields and returns null.
        final InputStream stream = getContentResolver().openInputStream(selectedImage);
        try {
            return BitmapFactory.decodeStream(stream, null, opts);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    /**
     * Rotation takes precedence, so mirroring is applied only when rotate is 0. A new bitmap from
     * createBitmap replaces the input, which is then recycled, so callers must not use the input
     * afterwards. If createBitmap returns the same object or runs out of memory, the input comes
     * back unchanged. A null bitmap returns null.
     */
    public static Bitmap rotateOrFlip(Bitmap bitmap, int rotate, boolean mirror) {
        Bitmap bmp = bitmap;
        if (rotate != 0 && bitmap != null) {
            final Matrix m = new Matrix();
            // Rotates about the bitmap's centre; createBitmap sizes the output to the rotated
            // bounds.
            m.setRotate(rotate, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            try {
                bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                if (bitmap == bmp) {
                    return bitmap;
                }
                bitmap.recycle();
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }
        } else if (mirror && bitmap != null) {
            final Matrix m = new Matrix();
            m.postScale(-1, 1);
            try {
                bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                if (bitmap == bmp) {
                    return bitmap;
                }
                bitmap.recycle();
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }
        }
        return bmp;
    }
}
