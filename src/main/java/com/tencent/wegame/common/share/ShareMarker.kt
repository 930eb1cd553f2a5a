package com.tencent.wegame.common.share

/**
 * A share channel: shares an image or a link; a channel that can't do one of them does nothing.
 */
interface ShareMarker {
    fun shareImage(shareEntity: ShareInfo) {}

    fun shareLink(shareEntity: ShareInfo) {}
}
