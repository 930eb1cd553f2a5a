/*
 * Implements the upload service. Image uploads go straight to a new image controller. A video
 * upload first builds an uploader, then asks for storage read permission when the context can host
 * the request. If permission is granted, the upload starts; if it is denied, a toast is shown; and
 * if the context has no permission object, the upload starts at once. The uploader is returned in
 * every case, possibly before a requested permission has been answered.
 */
package com.tencent.privaza.uploader

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.service.business.upload.UploadCallback
import com.tencent.wegame.service.business.upload.UploadResult
import com.tencent.privaza.service.business.upload.VideoUploader
import com.tencent.privaza.upload.FileUploaderServiceProtocol
import com.tencent.wegame.uploader.image.ImageUploadController
import com.tencent.wegame.uploader.ugc_video.UgcVideoUploader

class FileUploaderService : FileUploaderServiceProtocol {
    @SuppressLint("CheckResult")
    override fun uploadImages(
            context: Context,
            content: String,
            pathList: List<String>,
            appId: String,
            callback: UploadCallback<UploadResult>
    ) {
        // A new controller is built on each call with all the inputs, and uploadAll starts it;
        // this method returns nothing of its own.
        ImageUploadController(context, pathList, content, appId, callback).uploadAll()
    }


    @SuppressLint("CheckResult")
    override fun uploadFile(context: Context, filePath: String, listener: VideoUploader.UploadListener): VideoUploader {
        // Checked as Any, since a Context type can never be a fragment at compile time
        val contextObject: Any = context
        // Only an FragmentActivity or androidx.fragment.app.Fragment context can build the permission object; any
        // other context gets null.
        val rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions? = if (context is FragmentActivity) {
            com.tbruyelle.rxpermissions2.RxPermissions(context)
        } else if (contextObject is androidx.fragment.app.Fragment) {
            com.tbruyelle.rxpermissions2.RxPermissions(contextObject)
        } else {
            null
        }
        val uploader = UgcVideoUploader(context)
        // subscribe returns a non-null Disposable, so the elvis fallback below runs only when
        // rxPermissions is null. With a permission object, whether the upload starts depends
        // solely on the permission result.
        rxPermissions?.request(Manifest.permission.READ_EXTERNAL_STORAGE)?.subscribe(io.reactivex.functions.Consumer<Boolean> {
            if (it) {
                doUpload(filePath, listener, uploader)
            } else {
                // On denial only the toast is shown; this method neither calls the listener nor
                // starts the returned uploader.
                Toast.makeText(context.applicationContext, AppUtils.getString(R.string.file_uploader_service), Toast.LENGTH_LONG)
                        .show()
            }
        }) ?: doUpload(filePath, listener, uploader)

        // Returned whether or not the upload has begun, so callers get it even when permission is
        // denied.
        return uploader
    }

    private fun doUpload(filePath: String, listener: VideoUploader.UploadListener, uploader: VideoUploader) {
        uploader.startUpload(filePath, listener)
    }


}
