package com.tencent.wegame.livestream.chatroom.item

import android.content.Context

/**
 * The list item that shows a ChatRoomBean.
 */
class ChatRoomItem(val context: Context, val bean: ChatRoomBean)
