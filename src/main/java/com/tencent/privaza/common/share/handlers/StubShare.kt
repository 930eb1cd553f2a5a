package com.tencent.privaza.common.share.handlers

import android.content.Context
import com.tencent.wegame.common.share.ShareInfo
import com.tencent.wegame.common.share.ShareMarker

/**
 * Both methods throw NotImplementedError, so any call to this handler fails.
 */
class StubShare(context: Context) : ShareMarker {
    override fun shareNews(shareEntity: ShareInfo) {
        TODO("not implemented")
    }

    override fun shareImage(shareEntity: ShareInfo) {
        TODO("not implemented")
    }
}
