package com.tencent.privaza.upload

import android.content.Context
import app.service.Service as BaseService
import com.tencent.privaza.service.business.upload.UploadCallback
import com.tencent.wegame.service.business.upload.UploadResult
import com.tencent.privaza.service.business.upload.VideoUploader

/**
 * 上传管理服务。比如视频/图片上传
 */
interface FileUploaderServiceProtocol : BaseService {

    /**
     * 上传 ugc 视频
     */
    fun uploadFile(context: Context, filePath: String, listener: VideoUploader.UploadListener): VideoUploader

    /**
     * 上传图片
     */
    fun uploadImages(context: Context, content: String, pathList: List<String>, appId: String, callback: UploadCallback<UploadResult>)

}
