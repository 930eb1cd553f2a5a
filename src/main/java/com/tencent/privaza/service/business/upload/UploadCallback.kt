/*
 * Extends BatchUploadListener with an onFinish hook whose default body does nothing.
 */
package com.tencent.privaza.service.business.upload

interface UploadCallback<in T> : com.tencent.wegame.service.business.upload.BatchUploadListener<T> {
    fun onFinish() {}
}
