/*
 * Called with the dialog view and the share type that was tapped.
 */
package com.tencent.wegame.common.share

import android.view.View

interface ShareItemClickListener {
    fun onItemClick(dialog: View, shareType: ShareType): Boolean
}
