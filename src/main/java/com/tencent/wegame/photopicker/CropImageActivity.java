/*
 * Shows a picture, given by content URI, so the user can crop it, and hands the crop back through
 * the static cropResult field rather than through the result Intent. initDelegate reads the URI,
 * aspect ratio, rotation and optional file from the Intent. On a worker thread it reads the file's
 * EXIF orientation and then requests storage permission. When permission is granted, decodeBitmap
 * samples the image down by screen size, rotates or mirrors it, and sends message 0 to the
 * handler, which gives the bitmap to the crop view or cancels. The action bar's right text item
 * runs onCropConfirm.
 */
package com.tencent.wegame.photopicker;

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
import com.tencent.wegame.core.appbase.ActionBarPage;
import com.tencent.wegame.core.dialog.ToastUtils;
import com.tencent.wegame.core.util.AppExecutors;
import com.tencent.wegame.moment.util.ScreenUtils;
import com.tencent.privaza.framework.common.locale.AppUtils;
import com.tencent.wegame.photopicker.base.CropImageView;

import app.log2.Logger;
import app.base.util.device.DensityUtils;
import lib.permission.helper.PermissionHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends ActionBarPage {
    /**
     * Static, so it is shared across instances; the caller reads it after this page finishes with
     * RESULT_OK, and it is set to null when cropping throws.
     */
    public static Bitmap cropResult;

    private CropImageView cropImageView;
    /**
     * A value of 1 gives a 640x640 crop frame and any other value gives 640x320 (see
     * handleMessage).
     */
    private int aspectRatio = 1;

    private final Logger logger = new Logger("photo", "CropImageUI");

    private static boolean defaultFlipped = false;

    public Bitmap sourceBitmap;

    private Uri imageUri;
    private File imageFile;

    private PermissionHelper permissionHelper;

    @Override
    public void initDelegate() {
        super.initDelegate();
        setContentView(R.layout.activity_crop_image);
        permissionHelper = new PermissionHelper();

        initActionBar();
        // The Intent keys read here must match those written by createIntent.
        imageUri = (Uri) getIntent().getParcelableExtra("uri");
        aspectRatio = getIntent().getIntExtra("ratioX2Y", 1);
        // The rotation passed in is the default; readExifOrientation overwrites it only for EXIF
        // rotations of 90, 180 or 270.
        rotateDegree = getIntent().getIntExtra("rotateDegree", 0);
        cropImageView = (CropImageView) findViewById(R.id.cropImg);
        imageFile = (File) getIntent().getSerializableExtra("file");
        // Without a URI there is nothing to decode, so the page closes at once.
        if (imageUri == null) {
            finish();
        } else {
            // The EXIF read runs before the permission request on this thread, so rotateDegree and
            // flipped are settled before decodeBitmap reads them.
            AppExecutors.getInstance().workExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (imageFile != null) {
                        readExifOrientation();
                    }

                    permissionHelper.setOnGrantedListener(new PermissionHelper.OnGrantedListener() {
                        @Override
                        public void onGranted(String[] permissions, String[] notGranted) {
                            // sourceBitmap is assigned before the message is sent, so the handler
                            // sees either the decoded bitmap or null.
                            sourceBitmap = decodeBitmap();
                            handler.sendEmptyMessage(0);
                        }
                    });

                    permissionHelper.setOnDeniedListener(new PermissionHelper.OnDeniedListener() {

                        @Override
                        public void onDenied(String[] permissions) {
                            finish();
                        }

                    });

                    permissionHelper.request(CropImageActivity.this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                    }, null);
                }
            });
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity,
     * which moves the decode result onto that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (sourceBitmap != null) {
                    // For example, ratioX2Y 2 gives a 640x320 frame.
                    int aspectY = aspectRatio == 1 ? 640 : 320;
                    cropImageView.setDrawable(new BitmapDrawable(sourceBitmap), 640, aspectY);
                } else {
                    ToastUtils.showToast(CropImageActivity.this, AppUtils.getString(R.string.t_g_p_crop_image_u_i));
                    CropImageActivity.this.setResult(Activity.RESULT_CANCELED);
                    CropImageActivity.this.finish();
                }
            }
        }
    };

    /**
     * The page finishes in both outcomes; a throwing getCropImage yields RESULT_CANCELED with
     * cropResult cleared.
     */
    protected void onCropConfirm() {
        try {
            cropResult = cropImageView.getCropImage();
            setResult(Activity.RESULT_OK);
        } catch (Exception e) {
            logger.error(e.getMessage());
            cropResult = null;
            setResult(Activity.RESULT_CANCELED);
        }
        CropImageActivity.this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initActionBar() {
        setTitle(AppUtils.getString(R.string.crop_image_activity));
        setTitleTextColor(getResources().getColor(R.color.C7));
        setTitleTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.T3));

        TextActionConfig okActionBarItem = new TextActionConfig();
        okActionBarItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCropConfirm();
            }
        });
        getActionBarView().addRightText(okActionBarItem);
        okActionBarItem.setText(AppUtils.getString(R.string.crop_image_activity_1));
        okActionBarItem.setTextColor(getResources().getColor(R.color.C8));
        okActionBarItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.T4));
        okActionBarItem.setPadding(0, 0, DensityUtils.dp2px(this.getContext(), 13.0f), 0);
    }

    private int rotateDegree = 0;
    private boolean flipped = defaultFlipped;

    /**
     * Only the three rotations and a horizontal flip are recognised; any other orientation keeps
     * the defaults, and a read failure is logged and ignored.
     */
    private void readExifOrientation() {
        try {
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            logger.debug("crop exifInterface orientation = " + orientation);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateDegree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateDegree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateDegree = 270;
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    flipped = true;
                    break;
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
    }

    private Bitmap sourceBitmapSource() throws IOException {
        // A rotation makes createBitmap build a second bitmap, so a non-zero rotation starts from
        // a base sample of 2, which halves width and height.
        BitmapFactory.Options options = buildDecodeOptions(rotateDegree == 0 ? 1 : 2);
        return decodeUri(imageUri, options);
    }

    /**
     * The first attempt uses the rotation-dependent sample. On OutOfMemoryError it retries with a
     * base of 2, and if that also fails it finishes the page and returns null. Any other throwable
     * from the first attempt is logged and null is returned.
     */
    private Bitmap decodeBitmap() {
        Bitmap result = null;
        try {
            result = rotateOrMirror(sourceBitmapSource(), rotateDegree, flipped);

        } catch (OutOfMemoryError e) {
            logger.error("OutOfMemoryError > " + e.getMessage());
            try {
                BitmapFactory.Options options0 = buildDecodeOptions(2);
                result = rotateOrMirror(decodeUri(imageUri, options0), rotateDegree, flipped);
            } catch (OutOfMemoryError e1) {
                logger.error("OutOfMemoryError > " + e1.getMessage());
                finish();
            } catch (Throwable re) {
                finish();
            }
        } catch (Throwable re) {
            logger.error("OutOfMemoryError > " + re.getMessage());
        }
        return result;
    }

    /**
     * A bounds-only pass fills outWidth and outHeight, and the pixel ratio then scales the base
     * sample. For a 4000x3000 image on a 1080x1920 screen, the ratio is 12,000,000 / 2,073,600 ≈
     * 5.79. That exceeds 4, and sqrt(5.79 / 4) ≈ 1.20, so a base of 1 gives 1 and a base of 2
     * gives 2.40, truncated to 2.
     */
    private BitmapFactory.Options buildDecodeOptions(int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.Options tmpOptions = new BitmapFactory.Options();
        tmpOptions.inJustDecodeBounds = true;
        try {
            decodeUri(imageUri, tmpOptions);
        } catch (Throwable re) {
            logger.error("Throwable > " + re.getMessage());
        }
        // ratio of the image's pixel count to the screen's pixel count
        float pixels = tmpOptions.outWidth * 1.0f * tmpOptions.outHeight / ScreenUtils.getScreenWidth(CropImageActivity.this)
                / ScreenUtils.getScreenHeight((Context) CropImageActivity.this);
        if (pixels > 4.0f) {
            // The cast truncates, so with a base of 1 any ratio below 16 still yields a sample of
            // 1.
            options.inSampleSize = (int) (Math.sqrt(pixels / 4.0f) * inSampleSize);
        } else {
            options.inSampleSize = inSampleSize;
        }
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inDither = false;
        options.inInputShareable = true;
        return options;
    }

    /**
     * Each call opens a fresh stream, and the finally block closes it even when decoding throws.
     */
    private Bitmap decodeUri(Uri selectedImage, BitmapFactory.Options opts) throws IOException {
        InputStream is = getContentResolver().openInputStream(selectedImage);
        try {
            return BitmapFactory.decodeStream(is, null, opts);
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Rotation takes precedence: when rotate is non-zero the mirror flag is ignored. When
     * createBitmap returns a new bitmap, the source is recycled, so callers must not reuse the
     * argument. On OutOfMemoryError, or when the input is null, the input is returned unchanged.
     */
    public static Bitmap rotateOrMirror(Bitmap bitmap, int rotate, boolean mirror) {
        Matrix m = new Matrix();
        if (rotate != 0 && bitmap != null) {
            m.setRotate(rotate, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
            try {
                Bitmap bm1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), m, true);
                if (bitmap == bm1) {
                    return bitmap;
                } else {
                    bitmap.recycle();
                    return bm1;
                }
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }
        } else if (mirror && bitmap != null) {
            m.postScale(-1, 1);
            try {
                Bitmap bm1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), m, true);
                if (bitmap == bm1) {
                    return bitmap;
                } else {
                    bitmap.recycle();
                    return bm1;
                }
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * The extras written here are read back by initDelegate under the same keys.
     */
    public static Intent createIntent(Activity context, Uri uri, File file, int rotateDegree, int ratioX2Y) {
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("rotateDegree", rotateDegree);
        intent.putExtra("ratioX2Y", ratioX2Y);
        intent.putExtra("file", file);
        return intent;
    }

}
