package com.tencent.wegame.common.share

/**
 * How a share dialog shows one button: whether it is shown at all, and whether it is marked
 * enabled (ShareDialog2 tints an enabled button). Both start false until they are set.
 */
class ShareFlags {
    var isVisible: Boolean = false
    private var enabled: Boolean = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun enabled(): Boolean = enabled
}
