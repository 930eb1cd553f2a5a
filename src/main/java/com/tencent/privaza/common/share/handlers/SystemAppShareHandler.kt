/*
 * Builds a send intent carrying an image, optional text and optionally a copy of the app's own
 * package file, then either pins it to the package mapped from a type key or shows a system
 * chooser. share() checks its input and converts any image that is not jpg, png or bmp to jpg
 * through ImageFormatUtils. It exposes files as content URIs through the FileProvider authority
 * "<packageName>.provider". It shows a toast when the image file is missing or when the mapped
 * package can't handle the intent. getApkUri copies the installed package file into the cache
 * directory with copyFile before exposing it, so the shared URI points at the cache copy.
 */
package com.tencent.privaza.common.share.handlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.tencent.wegame.common.share.ImageFormatUtils
import com.tencent.wegame.common.share.ShareMarker
import com.tencent.wegame.common.share.ShareStrings
import com.tencent.wegame.common.share.ShareToaster
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel

class SystemAppShareHandler(private val context: Context) : ShareMarker {
    companion object {
        /**
         * Type keys that pin the intent to one package; any type not in this map goes to the
         * chooser in share().
         */
        private val systemPackageNames: MutableMap<String, String> = object : HashMap<String, String>() {
            init {
                put("sys_whatsapp", "com.whatsapp")
                put("sys_instagram", "com.instagram.android")
                put("sys_messages", "com.google.android.apps.messaging")
                put("sys_messenger", "com.facebook.orca")
            }
        }
        /**
         * Toast message for each type key whose package can't handle the intent; the keys mirror
         * systemPackageNames, and tips_none_app covers any key missing here.
         */
        private val missingAppTips: MutableMap<String, Int> = object : HashMap<String, Int>() {
            init {
                put("sys_whatsapp", ShareStrings.tips_need_whatsapp)
                put("sys_instagram", ShareStrings.tips_need_instagram)
                put("sys_messages", ShareStrings.tips_need_messages)
                put("sys_messenger", ShareStrings.tips_need_messenger)
            }
        }
    }

    /**
     * Returns false when nothing was launched and true after starting an activity. Nothing is
     * launched when image and text are both empty, the image file is missing, or the mapped
     * package doesn't resolve. True does not mean the user finished the share.
     */
    fun share(
        imgPath: String?,
        txt: String?,
        type: String,
        includePicture: Boolean,
        downloadUrl: String,
        sendApkFile: Boolean
    ): Boolean {
        // Both null and "" count as empty, so at least one of image or text must be present.
        if (TextUtils.isEmpty(imgPath) && TextUtils.isEmpty(txt)) {
            return false
        }
        val intent = Intent()
        // Starts as a multi-item send so the image and the APK can both go in EXTRA_STREAM; it is
        // narrowed to ACTION_SEND for the single-stream type below.
        intent.action = Intent.ACTION_SEND_MULTIPLE
        val imageUris: ArrayList<Uri> = ArrayList<Uri>()
        if (!TextUtils.isEmpty(imgPath)) {
            intent.type = "image/*"
            var image = File(imgPath!!)
            // 此处判断文件是否合法
            if (!TextUtils.equals(image.extension.lowercase(), "jpg")
                && !TextUtils.equals(image.extension.lowercase(), "png")
                && !TextUtils.equals(image.extension.lowercase(), "bmp")
            ) {
                // The extension check ignores case, so "PNG" passes as is; any other extension,
                // for example "webp" or none, is converted, and the converted path replaces the
                // original file.
                val savedImagePath = ImageFormatUtils.convertToJpg(imgPath)
                image = File(savedImagePath)
            }

            // 判断文件是否存在
            if (!image.exists()) {
                // Also catches a conversion that produced no file: a toast is shown and nothing is
                // launched.
                ShareToaster.showToast(
                    context,  context.getString(
                        ShareStrings.share_action_image_failed)
                )
                return false
            }
            // The receiving app gets a content URI from the app's FileProvider rather than a raw
            // file path.
            val imageUri: Uri = image.toContentUri(context)
            imageUris.add(imageUri)
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
        } else {
            // Text-only shares keep ACTION_SEND_MULTIPLE with a text type and carry no stream
            // unless the APK is added below.
            intent.type = "text/*"
        }
        // Lets the receiving activity read the content URIs placed in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (sendApkFile) {
            // The APK goes after the image, so with both the list is [image, apk]; for a text-only
            // share it is the only entry. The package file is copied again on every call.
            imageUris.add(getApkUri(context))
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
        }
        if (!TextUtils.isEmpty(txt)) {
            if (includePicture) {
                // 下载链接目前不附加到文本中
                TextUtils.isEmpty(downloadUrl.trim())
            }
            intent.putExtra(Intent.EXTRA_TEXT, txt)
        }

        val packageName = systemPackageNames[type]
        if (packageName != null) {
            // This type gets only the first URI as a single stream under ACTION_SEND. With image
            // plus APK the APK is left out; with text plus APK the APK is the item sent.
            if ("sys_instagram" == type) {
                // 只发送第一张图
                if (imageUris.isNotEmpty()) {
                    intent.putExtra(Intent.EXTRA_STREAM, imageUris[0])
                }
                intent.action = Intent.ACTION_SEND
            }
            intent.setPackage(packageName)
            // Resolves before launching, since startActivity on an explicit package with no
            // matching activity would throw.
            val resolveInfo = intent.resolveActivity(context.packageManager)
            if (resolveInfo == null) {
                val resId = missingAppTips[type]?:ShareStrings.tips_none_app
                ShareToaster.showToastRes(context, resId)
                return false
            }
            context.startActivity(intent)
        } else {
            // Types with no mapped package let the user pick any app, and no resolve check is made
            // on this path.
            val chooser = Intent.createChooser(intent, context.getString(ShareStrings.share_action_title))
            context.startActivity(chooser)
        }
        return true
    }

    /**
     * getUriForFile throws IllegalArgumentException if the authority has no FileProvider behind it
     * or if the file lies outside the provider's configured paths.
     */
    private fun File.toContentUri(context: Context): Uri {
        return FileProvider.getUriForFile(
            context,
            context.packageName + ".provider", this
        )
    }

    /**
     * 获取应用程序的APK文件的Uri
     */
    fun getApkUri(context: Context): Uri {
        val packageResourcePath: String = context.packageResourcePath
        val appFile = File(packageResourcePath)
        // The target is "<cacheDir>/<packageName>.<ext>"; for example, a package file named
        // base.apk yields "<cacheDir>/<packageName>.apk". Because the name is fixed, each call
        // replaces the previous copy.
        val outputFile = File(
            context.cacheDir.absolutePath + "/" + context.packageName + "." + appFile.extension
        )
        copyFile(appFile, outputFile.absolutePath)
        return outputFile.toContentUri(context)
    }

    /**
     * Copies the file by channel transfer. Returns false on a null argument or an I/O failure, and
     * true otherwise.
     */
    private fun copyFile(from: File?, to: String?): Boolean {
        if (from == null || to == null) {
            return false
        }
        val toFile = File(to)
        // Removing any existing file first means the copy starts from an empty file.
        if (toFile.exists()) {
            toFile.delete()
        }
        try {
            toFile.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        var inputChannel: FileChannel? = null
        var outputChannel: FileChannel? = null
        try {
            inputChannel = FileInputStream(from).channel
            outputChannel = FileOutputStream(toFile).channel
            // Transfers the whole source in one call, from offset 0 for size() bytes.
            inputChannel!!.transferTo(0, inputChannel.size(), outputChannel)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            // Runs on every path, including the early returns from the catch blocks.
            try {
                inputChannel?.close()
                outputChannel?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return true
    }
}
