/*
 * Stand-in for the cloud object store SDK's transfer manager and upload task. The store can't be had:
 * an upload PUTs the file to the app's backend stand-in (the setting app.server.url) under
 * cos/BUCKET/KEY, which keeps it and serves it back under that URL; the task's listeners hear the
 * progress and the result (its accessUrl is the URL) or the failure.
 */
package com.tencent.cos.xml.transfer

import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File

/** The transfer config, made by its builder. */
class TransferConfig private constructor() {
    class Builder {
        fun build(): TransferConfig = TransferConfig()
    }
}

/** The transfer manager: upload(bucket, key, local path, upload id) starts an upload task. */
class TransferManager(private val service: CosXmlService, private val config: TransferConfig) {
    fun upload(bucket: String, key: String, srcPath: String, uploadId: String?): COSXMLUploadTask {
        val task = COSXMLUploadTask(bucket, key, File(srcPath), service)
        Thread({ task.run() }, "cos-upload").start()
        return task
    }
}

/** An upload task and its result and progress listeners. Listeners set before it ends are heard. */
class COSXMLUploadTask internal constructor(private val bucket: String, private val key: String, private val file: File,
                                            private val service: CosXmlService) {
    @Volatile private var resultListener: CosXmlResultListener? = null
    @Volatile private var progressListener: CosXmlProgressListener? = null
    private val lock = Object()
    private var outcome: (() -> Unit)? = null

    fun setCosXmlResultListener(listener: CosXmlResultListener) {
        synchronized(lock) { resultListener = listener; outcome?.invoke() }
    }

    fun setCosXmlProgressListener(listener: CosXmlProgressListener) {
        progressListener = listener
    }

    internal fun run() {
        val request = CosXmlRequest(bucket, key)
        val finish: () -> Unit = try {
            val base = System.getProperty("app.server.url") ?: throw IllegalStateException("no app.server.url")
            val url = base + "cos/" + bucket + "/" + key.trimStart('/')
            // the credentials are asked for as the real client signs each request
            service.credentialProvider.getCredentials()
            val body = RequestBody.create(MediaType.parse("application/octet-stream"), file)
            OkHttpClient().newCall(Request.Builder().url(url).put(body).build()).execute().use { response ->
                if (!response.isSuccessful) throw CosXmlServiceException("HTTP " + response.code())
            }
            progressListener?.onProgress(file.length(), file.length())
            val result = CosXmlResult(url);
            { resultListener?.onSuccess(request, result); Unit }
        } catch (e: CosXmlServiceException) {
            { resultListener?.onFail(request, null, e); Unit }
        } catch (e: Exception) {
            val error = CosXmlClientException(e.toString());
            { resultListener?.onFail(request, error, null); Unit }
        }
        synchronized(lock) {
            outcome = { finish(); outcome = null }
            if (resultListener != null) outcome?.invoke()
        }
    }
}
