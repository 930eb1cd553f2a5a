/*
 * Builds WeChat SendMessageToWX requests for images, webpages and mini programs from a ShareInfo,
 * and shrinks image files into JPEG thumbnail bytes for them. Each build method fills a
 * WXMediaMessage and sets the caller's scene. It stamps the request's transaction with a prefix
 * plus the current millisecond. loadThumbnail runs ThumbnailCompressTask as an AsyncTask, so
 * decoding and scaling happen in the background. The callback then receives the bytes in
 * onPostExecute, where callers build and send their request.
 */
package com.tencent.privaza.common.share.handlers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.wegame.common.share.ShareInfo
import java.io.ByteArrayOutputStream

class WxMessageBuilder(context: Context) {

    /**
     * Declared nullable, but it always returns a request. imagePath is whatever
     * shareEntity.imgPath holds, which WeChatTimelineShare sets to the local file first.
     */
    fun buildImageMessage(shareEntity: ShareInfo, thumbData: ByteArray?, scene: Int): SendMessageToWX.Req? {
        // 初始化一个 WXImageObject 对象
        val imageObject = WXImageObject()
        imageObject.imagePath = shareEntity.imgPath
        // 用 WXImageObject 对象初始化一个 WXMediaMessage 对象
        val msg = WXMediaMessage()
        msg.mediaObject = imageObject
        msg.thumbData = thumbData

        // 构造一个Req
        val req = SendMessageToWX.Req()
        req.transaction = "img" + System.currentTimeMillis() // transaction字段用于唯一标识一个请求
        req.message = msg
        req.scene = scene
        return req
    }

    fun buildWebpageMessage(shareEntity: ShareInfo, thumbData: ByteArray?, scene: Int): SendMessageToWX.Req? {
        val webPage = WXWebpageObject()
        webPage.webpageUrl = shareEntity.url
        val msg = WXMediaMessage(webPage)
        msg.title = shareEntity.title
        // An empty or null summary falls back to the title as the description.
        if (!TextUtils.isEmpty(shareEntity.summary)) {
            msg.description = shareEntity.summary
        } else {
            msg.description = shareEntity.title
        }
        msg.thumbData = thumbData
        val req = SendMessageToWX.Req()
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = msg
        req.scene = scene
        return req
    }

    fun buildMiniProgramMessage(shareEntity: ShareInfo, thumbData: ByteArray?, scene: Int): SendMessageToWX.Req? {

        // mini
        val miniProgram = WXMiniProgramObject()
        miniProgram.webpageUrl = shareEntity.url
        miniProgram.userName = shareEntity.miniId
        miniProgram.path = shareEntity.miniUrl
        val msg = WXMediaMessage(miniProgram)

        msg.title = shareEntity.title
        if (!TextUtils.isEmpty(shareEntity.summary)) {
            msg.description = shareEntity.summary
        } else {
            msg.description = shareEntity.title
        }
        msg.thumbData = thumbData
        val req = SendMessageToWX.Req()
        // Uses the same "webpage" prefix as buildWebpageMessage. Two builds in the same
        // millisecond get the same transaction.
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = msg
        req.scene = scene
        return req
    }

    fun loadThumbnail(localImagePath: String, maxSize: Int, callback: (ByteArray) -> Unit) {
        ThumbnailCompressTask(localImagePath, maxSize, callback).execute()
    }

    /**
     * Compresses off the main thread. A failed decode yields an empty array and an exception
     * yields null. onPostExecute turns null into an empty array, so callback never sees null.
     */
    class ThumbnailCompressTask(val localImagePath: String, val maxSize: Int, val callback: (ByteArray) -> Unit)
        : AsyncTask<Void, Void, ByteArray?>() {

        override fun doInBackground(vararg p0: Void?): ByteArray? {
            try {
                val bitmap = BitmapFactory.decodeFile(localImagePath)
                bitmap?.apply {
                    var w = bitmap.width
                    var h = bitmap.height

                    var o = ByteArrayOutputStream()
                    // Quality stays at 100 throughout, so only the pixel dimensions reduce the
                    // output size.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, o)
                    var data = o.toByteArray()
                    val oldSize = data.size
                    val startTime = System.currentTimeMillis()
                    // Images already at or under maxSize return this first compression unscaled.
                    if (data.size > maxSize) {
                        var ratio = 0.8f
                        var target = 1
                        // 逐步缩小尺寸直到不超过 maxSize
                        while (data.size > maxSize && ratio >= 0.00001) {
                            // Each pass scales from the original bitmap, using ratio times its
                            // width and height.
                            val b2 = Bitmap.createScaledBitmap(this, (w * ratio).toInt(),
                                    (h * ratio).toInt(), true)
                            o = ByteArrayOutputStream()
                            b2.compress(Bitmap.CompressFormat.JPEG, 100, o)
                            data = o.toByteArray()
                            b2.recycle()

                            // A result over ten times maxSize divides ratio by 5 and shrinks the
                            // step to 0.1 / target. For example, 0.8 becomes 0.16, and then 0.16 -
                            // 0.02 = 0.14 for the next pass.
                            if (data.size > maxSize * 10) {
                                ratio /= 5
                                target *= 5
                            }
                            // Normally ratio drops by 0.1 / target each pass (0.8, 0.7, 0.6 and so
                            // on while target is 1). Once a step would bring it to 0.001 or below
                            // and the data is within ten times maxSize, the loop stops. The last
                            // data is then returned even if it is still over maxSize.
                            if (ratio - 0.1 / target > 0.001) {
                                ratio -= (0.1 / target).toFloat()
                            } else if (data.size <= maxSize * 10) {
                                break
                            }
                            Log.d("WXFriendHandler", "size: " + data.size + "\t ratio: " + ratio
                                    + "\t scale: " + data.size * 1.0 / oldSize + "\t useTime: "
                                    + (System.currentTimeMillis() - startTime))
                        }

                    }
                    // Frees the decoded bitmap once its bytes are taken; the scaled copies are
                    // recycled inside the loop.
                    this.recycle()
                    return data
                }
                return ByteArray(0)

            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception during decoding, scaling or compressing ends here with null.
                return null
            }
        }

        override fun onPostExecute(data: ByteArray?) {
            super.onPostExecute(data)
            // onPostExecute runs on the main thread, so callers send their WeChat or Weibo
            // requests from there.
            callback(data ?: ByteArray(0))
        }
    }
}
