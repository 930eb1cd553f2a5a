/*
 * A click listener whose onClick does nothing.
 */
package com.tencent.wegame.im.chatroom

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }

}
