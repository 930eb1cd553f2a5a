package com.tencent.wegame.publish.upload

/** The outcome of publishing a moment: its new iid, or the failure; upload progress on the way. */
interface PublishCallback {
    fun onSuccess(new_iid: String)

    fun onFailure(code: Int, msg: String)

    fun onProgress(progress: Int, total: Int)
}
