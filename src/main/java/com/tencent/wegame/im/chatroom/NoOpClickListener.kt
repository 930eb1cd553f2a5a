/*
 * A single shared click listener whose handler does nothing, for places that need a listener
 * without an action.
 */
package com.tencent.wegame.im.chatroom

import android.view.View

object NoOpClickListener: View.OnClickListener{
    override fun onClick(v: View?) {
        //no operation
    }

}
