package com.tencent.wegame.common.share

/**
 * Both flags start false until they are set.
 */
class ShareFlags {
    var enabled: Boolean = false
    var visible: Boolean = false
}
