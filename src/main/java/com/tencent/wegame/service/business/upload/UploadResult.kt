package com.tencent.wegame.service.business.upload

/**
 * One uploaded file: the local path that went up and the URL it is served under.
 */
open class UploadResult(val path: String?, val url: String?) {
    val urlPath: String
        get() = url ?: ""
}

/**
 * The uploader's record of one uploaded image (its compressed path and its URL).
 */
class UploadItem(path: String?, url: String?) : UploadResult(path, url)
