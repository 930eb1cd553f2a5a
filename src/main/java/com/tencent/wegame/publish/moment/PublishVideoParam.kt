/*
 * Video request body, where MomentSender sets video to the same info object it places in data.
 */
package com.tencent.wegame.publish.moment

import androidx.annotation.Keep

import com.tencent.privaza.service.business.upload.VideoUploadInfo

@Keep
class PublishVideoParam : PublishParam() {
    var video: VideoUploadInfo? = null
}
