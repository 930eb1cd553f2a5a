/*
 * Each launch helper starts this page for a result; initDelegate then asks for camera permission,
 * with cropping when the crop extra is true. onPhotoReady saves a bitmap as a JPEG in the cache
 * directory and passes its path to onPhotoPathReady. A failed save ends the same way as a cancel.
 */
package com.tencent.wegame.mediapicker.photo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import com.tencent.wegame.mediapicker.base.BitmapFileSaver
import com.tencent.wegame.mediapicker.constant.IntentKeys
import java.io.File

/**
 * The media picker's camera page: takes one photo (cropped when asked) and returns its file's path
 * under [IntentKeys.imgPathKey]; cancelled, it returns RESULT_CANCELED.
 */
class PhotoChooseActivity : BaseImageChooseActivity() {

    companion object {
        private const val EXTRA_CROP = "crop"

        /**
         * No crop extra is sent here, so initDelegate reads false and takes the plain permission
         * path.
         */
        @JvmStatic
        fun launchForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, PhotoChooseActivity::class.java), requestCode)
        }

        /** launch, by the name the chat pages call it. */
        @JvmStatic
        fun start(fragment: Fragment, requestCode: Int, crop: Boolean) = launch(fragment, requestCode, crop)

        @JvmStatic
        fun launch(fragment: Fragment, requestCode: Int, crop: Boolean) {
            fragment.startActivityForResult(
                Intent(fragment.context, PhotoChooseActivity::class.java).putExtra(EXTRA_CROP, crop), requestCode
            )
        }
    }

    override fun initDelegate() {
        super.initDelegate()
        if (intent.getBooleanExtra(EXTRA_CROP, false)) requestCameraPermissionToCrop() else requestCameraPermission()
    }

    override fun onPhotoReady(bitmap: Bitmap) {
        // Naming each file after the current millisecond keeps successive shots in separate files.
        val file = File(cacheDir, "photo${System.currentTimeMillis()}.jpg")
        // save returns false on any exception, and the caller then gets RESULT_CANCELED with no
        // path; 90 is the JPEG quality.
        if (BitmapFileSaver.save(bitmap, file, Bitmap.CompressFormat.JPEG, 90)) onPhotoPathReady(file.absolutePath) else onCancelled()
    }

    override fun onPhotoPathReady(file_path: String) {
        setResult(Activity.RESULT_OK, Intent().putExtra(IntentKeys.imgPathKey, file_path))
        finish()
    }

    override fun onCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
