package com.tencent.wegame.livestream.chatroom.item

/**
 * A chat room as a list shows it; the chat room manager registers its item.
 */
class ChatRoomBean
