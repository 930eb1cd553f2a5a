/*
 * Lets the user crop an image given by content Uri, with an optional File that is read only for
 * its EXIF orientation. initDelegate reads the extras written by createIntent and shows a loading
 * dialog. On TaskExecutor it then reads EXIF, decodes a downsampled bitmap, rotates or flips it
 * and posts message 0 to the handler. The handler passes the bitmap to CropImageView, or toasts
 * and cancels if it is null. The action bar button crops, stores the result in the static
 * croppedImage and finishes, so the caller reads that field, not a result intent.
 */
package com.tencent.privaza.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gta.free.cheats.mod.R;
import com.tencent.gpframework.actionbar.ActionBarTextAction;
import com.tencent.wegame.core.update.concurrent.TaskExecutor;
import com.tencent.wegame.photopicker.base.CropImageView;
import com.tencent.wegame.core.appbase.ActionBarPage;
import com.tencent.wegame.core.dialog.DialogBase;
import com.tencent.wegame.core.dialog.ToastUtils;
import com.tencent.privaza.framework.common.locale.AppUtils;

import java.io.File;
import java.io.InputStream;

import app.log2.Logger;
import app.base.util.device.DensityUtils;

public class TGPCropImageUI extends ActionBarPage {

    /**
     * Set on each confirm press: the crop on success, null on failure, so a caller never sees an
     * older crop after a failed one.
     */
    public static Bitmap croppedImage;
    public Bitmap sourceBitmap;
    private Uri sourceUri;
    private File sourceFile;
    private CropImageView cropView;
    private float aspectRatio = 1.0f; // aspect ratio的参数，1表示宽高一致，2表示宽是高的2倍
    /**
     * Start value for flipHorizontal; no code here changes it, so each screen starts unflipped
     * unless EXIF says otherwise.
     */
    private static boolean defaultFlip = false;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity.
     * handleMessage therefore runs on the UI thread and can touch the dialog and cropView that the
     * worker must not.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (sourceBitmap != null) {
                        Drawable drawable = new BitmapDrawable(sourceBitmap);
                        int cropViewWidth = 640;
                        // The crop box keeps a 640 width and divides by the ratio: ratioX2Y 2
                        // gives 640x320, and 1.5 gives 426 because 426.67 is truncated.
                        int cropViewHeight = (int) (cropViewWidth / aspectRatio);
                        cropView.setDrawable(drawable, cropViewWidth, cropViewHeight);
                    } else {
                        // A null bitmap means decoding failed or the Uri held no image, so the
                        // page closes with RESULT_CANCELED.
                        ToastUtils.showToast(getActivity(), AppUtils.getString(R.string.t_g_p_crop_image_u_i));
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                    break;
                }
            }
        }
    };
    private int rotateDegree = 0;
    private boolean flipHorizontal = defaultFlip;
    private DialogBase loadingDialog;

    @Override
    public void initDelegate() {
        super.initDelegate();
        setTitle(AppUtils.getString(R.string.t_g_p_crop_image_u_i_1));
        cropView = new CropImageView(getContext());
        cropView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(cropView);

        // These keys must match those in createIntent. The file is optional and feeds only EXIF
        // reading.
        sourceUri = getIntent().getParcelableExtra("uri");
        aspectRatio = getIntent().getFloatExtra("ratioX2Y", 1.0f);
        rotateDegree = getIntent().getIntExtra("rotateDegree", 0);
        sourceFile = (File) getIntent().getSerializableExtra("file");
        // Without a Uri there is nothing to decode, so the page closes before the action bar,
        // dialog and worker are created.
        if (sourceUri == null) {
            finish();
            return;
        }

        setupActionBar();

        loadingDialog = new DialogBase(getContext());
        loadingDialog.setTitle(AppUtils.getString(R.string.t_g_p_crop_image_u_i_2));
        loadingDialog.show();
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                // EXIF must be read first because decodeBitmap uses rotateDegree both to pick the
                // sample base and to transform the result.
                if (sourceFile != null) {
                    readExifRotation();
                }
                sourceBitmap = decodeBitmap();
                // Sent whether or not decoding worked; the handler tells the cases apart by
                // whether sourceBitmap is null.
                handler.sendEmptyMessage(0);
            }

        });
    }

    /**
     * Only 90, 180 and 270 degrees and the horizontal flip change state. Normal and every other
     * orientation keep the rotation from the intent. Read errors are logged, and the intent values
     * stay.
     */
    private void readExifRotation() {
        try {
            if (null != sourceFile) {
                ExifInterface exif = new ExifInterface(sourceFile.getAbsolutePath());
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                Logger.d("TGPCropImageUI", "exifInterface orientation=" + orientation);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_NORMAL:
                        break;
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
                        flipHorizontal = true;
                        break;
                }
            }
        } catch (Exception e) {
            Logger.e("TGPCropImageUI", "initRotationDegree exception: " + e);
        }
    }

    /**
     * A non-zero rotation starts at sample base 2, halving each side, because rotateOrFlip holds
     * the source and the rotated copy at once. On OutOfMemoryError it retries once at base 2, and
     * a second failure finishes the page and returns null. Any other throwable is logged and
     * yields null, including the NullPointerException raised when a null decode result reaches
     * getWidth.
     */
    private Bitmap decodeBitmap() {
        try {
            Bitmap original;
            if (rotateDegree == 0) {
                original = decodeUri(sourceUri, createDecodeOptions(1));
            } else {
                original = decodeUri(sourceUri, createDecodeOptions(2));
            }
            Logger.d("TGPCropImageUI", "origin Bitmap width=" + original.getWidth() + ",height=" + original.getHeight());

            Bitmap result = rotateOrFlip(original, rotateDegree, flipHorizontal);

            return result;
        } catch (OutOfMemoryError e) {
            Logger.e("TGPCropImageUI", "initBitmap: try repair out of memory");
            try {
                Bitmap bmp;
                bmp = decodeUri(sourceUri, createDecodeOptions(2));
                bmp = rotateOrFlip(bmp, rotateDegree, flipHorizontal);
                return bmp;
            } catch (OutOfMemoryError e2) {
                Logger.e("TGPCropImageUI", "initBitmap: out of memory again after repair");
                finish();
                return null;
            } catch (Throwable t) {
                finish();
                return null;
            }
        } catch (Throwable t) {
            Logger.e("TGPCropImageUI", "initBitmap exception: " + t);
        }

        return null;
    }

    /**
     * A bounds-only pass reads the image size without pixels, and t is image pixels over screen
     * pixels. Above 4 the sample grows with the square root: an 8000x6000 image on a 1080x1920
     * screen gives t≈23.1 and sqrt(t/4)≈2.41. Base 1 then yields 2, and base 2 yields 4 after
     * truncation.
     */
    private BitmapFactory.Options createDecodeOptions(int sampleSize) {
        BitmapFactory.Options opt = new BitmapFactory.Options();

        BitmapFactory.Options optBounds = new BitmapFactory.Options();
        optBounds.inJustDecodeBounds = true;
        try {
            decodeUri(sourceUri, optBounds);
        } catch (Throwable t) {
            Logger.e("TGPCropImageUI", "getOptions exception: " + t);
        }
        float t = 1.0f * 1.0f * optBounds.outWidth * optBounds.outHeight / DensityUtils.getScreenWidth(getContext()) / DensityUtils.getScreenHeight(getContext());
        if (t > 4) {
            Logger.d("TGPCropImageUI", "getOptions: t=" + t);
            opt.inSampleSize = (int) (sampleSize * Math.sqrt(t / 4));
        } else {
            opt.inSampleSize = sampleSize;
        }
        Logger.d("TGPCropImageUI", "getOptions: opt.inSampleSize = %d" + opt.inSampleSize);
        // RGB_565 uses two bytes per pixel and drops alpha, half the memory of ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inDither = false;
        opt.inInputShareable = true;
        return opt;
    }

    /**
     * Opens a new stream on every call, so the bounds pass and the full decode each read the Uri
     * from its start. The stream is closed even when decoding throws.
     */
    private Bitmap decodeUri(Uri uri, BitmapFactory.Options opt) throws Throwable {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, opt);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    private void setupActionBar() {
        ActionBarTextAction action = new ActionBarTextAction() {

            @Override
            protected void setupView(TextView actionView) {
                super.setupView(actionView);
                int padding = DensityUtils.dp2px(10);
                actionView.setPadding(padding, 0, padding, 0);
            }

        };
        action.setText(AppUtils.getString(R.string.t_g_p_crop_image_u_i_3));
        action.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bitmap copy = null;
                try {
                    copy = cropView.getCropImage();
                } catch (OutOfMemoryError e) {
                    Logger.e("TGPCropImageUI", "crop out of memory 1");
                    System.gc();
                    System.runFinalization();
                    try {
                        copy = cropView.getCropImage();
                    } catch (OutOfMemoryError e2) {
                        Logger.e("TGPCropImageUI", "crop out of memory 2");
                    }
                }
                // The page finishes either way, and the result code tells the caller whether
                // croppedImage holds a bitmap.
                if (copy != null) {
                    croppedImage = copy;
                    setResult(Activity.RESULT_OK);
                } else {
                    croppedImage = null;
                    ToastUtils.showToast(TGPCropImageUI.this, AppUtils.getString(R.string.t_g_p_crop_image_u_i_4));
                    setResult(Activity.RESULT_CANCELED);
                }
                finish();
            }

        });
        getPageActionBar().addAction(action);
    }

    /**
     * Builds the launch intent whose keys initDelegate reads. rotateDegree applies unless EXIF in
     * sourceFile reports a rotation, and sourceFile may be null.
     */
    public static Intent createIntent(Activity context, Uri sourceUri, File sourceFile, int rotateDegree, float ratioX2Y) {
        Intent intent = new Intent(context, TGPCropImageUI.class);
        intent.putExtra("uri", sourceUri);
        intent.putExtra("rotateDegree", rotateDegree);
        intent.putExtra("ratioX2Y", ratioX2Y);
        intent.putExtra("file", sourceFile);
        return intent;
    }

    /**
     * Rotation wins: the flip runs only when rotateDegree is 0, so a flip paired with a rotation
     * is ignored. When a new bitmap is made the input is recycled, so callers must use only the
     * returned one. On OutOfMemoryError the input comes back untransformed, and null in gives null
     * out.
     */
    public static Bitmap rotateOrFlip(Bitmap bm, int rotateDegree, boolean flipHorizontal) {
        try {
            if (rotateDegree != 0 && bm != null) {
                Matrix matrix = new Matrix();
                // createBitmap sizes the output to the rotated bounds, so 90 and 270 degrees swap
                // width and height.
                matrix.setRotate(rotateDegree, bm.getWidth() / 2.0f, bm.getHeight() / 2.0f);
                Bitmap result = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                if (bm == result) {
                    return bm;
                } else {
                    bm.recycle();
                    bm = result;
                }
            } else if (flipHorizontal && bm != null) {
                Matrix matrix = new Matrix();
                matrix.postScale(-1.0f, 1.0f);
                Bitmap result = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                if (bm == result) {
                    return bm;
                } else {
                    bm.recycle();
                    bm = result;
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bm;
    }
}
