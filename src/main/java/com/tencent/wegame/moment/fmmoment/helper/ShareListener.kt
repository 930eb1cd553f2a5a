/*
 * Receives a share action with its share type and dialog and copy-link flags.
 */
package com.tencent.wegame.moment.fmmoment.helper

import com.tencent.wegame.common.share.ShareType

interface ShareListener {
    fun onShare(shareType: ShareType, showDialog: Boolean, isCopyLink: Boolean)
}
