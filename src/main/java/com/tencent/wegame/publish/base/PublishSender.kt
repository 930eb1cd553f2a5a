package com.tencent.wegame.publish.base

import com.tencent.privaza.service.business.upload.VideoUploadInfo
import com.tencent.wegame.publish.upload.PublishCallback

/** Sends a moment once its media is uploaded: the uploaded images by local path, or the video. */
interface PublishSender {
    fun send(imgUrlList: MutableMap<String, UploadedImage>,
             info: VideoUploadInfo?,
             videoPath: String,
             videoTitle: String,
             orientation: Int,
             publishCallBack: PublishCallback)
}
