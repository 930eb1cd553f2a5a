package com.tencent.wegame.uploader.video

/**
 * Why a video upload failed, as its listener hears it: a code and a message.
 */
enum class UploadErrorCode(val code: Int, val message: String) {
    GETIP_FAILED(-1001, "upload sign is empty"),
    UPLOAD_RSP_BODY_FAILED(-1002, "upload sign request failed"),
    UGC_UPLOAD_RSP_BODY_FAILED(-1003, "video publish failed")
}
