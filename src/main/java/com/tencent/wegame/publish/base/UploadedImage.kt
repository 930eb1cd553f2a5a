package com.tencent.wegame.publish.base

/** An image of a moment once uploaded: its url, size and type (as the upload service gives them). */
class UploadedImage(val url: String, val width: Int, val height: Int, val type: String)
