/*
 * Starts an upload of the file at a path and reports its progress and outcome to an
 * UploadListener.
 */
package com.tencent.privaza.service.business.upload

/**
 * 提供视频上传能力
 */
interface VideoUploader {
    /**
     * 视频上传接口
     */
    fun startUpload(path: String, listener: UploadListener)

    interface UploadListener {
        /**
         * 开始上传
         */
        fun onStart()
        /**
         * 当前进度
         */
        fun onProgress(currentProgress: Float)
        /**
         * 上传完成
         */
        fun onSuccess(result: String)

        // Both uploader and info are nullable, so implementations must handle null for them.
        fun onFinished(uploader: VideoUploader?, retcode: Int, reason:String, info: VideoUploadInfo?)

        /**
         * 上传进度
         */
        fun onUploadProgress(uploader: VideoUploader?, currentSize: Long, totalSize: Long)
    }

}
