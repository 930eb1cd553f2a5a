package com.tencent.wegame.core.utils

/**
 * An image picked for upload and the file its compressed copy was written to.
 */
class CompressedImage(val originalPath: String, val compressedPath: String)
