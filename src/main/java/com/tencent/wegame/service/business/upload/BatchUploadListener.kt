package com.tencent.wegame.service.business.upload

/**
 * Hears a batch upload: the items that went up (in the order of the paths given), a failure with the
 * items that went up before it, and the progress in percent.
 */
@JvmSuppressWildcards
interface BatchUploadListener<in T> {
    fun onSuccess(result: List<T>?)

    fun onFailure(result: List<T>?, msg: String?)

    fun onProgress(percent: Int)
}
