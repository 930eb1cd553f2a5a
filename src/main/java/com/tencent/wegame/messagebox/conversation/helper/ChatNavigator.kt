package com.tencent.wegame.messagebox.conversation.helper

import android.content.Context
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.messagebox.R

/** Opens the chat pages by the app's page scheme: a room by its id and type, a one-to-one chat by the other user's id. */
internal object ChatNavigator {
    fun openChatRoom(context: Context, roomId: String, roomType: Int, from: String) {
        OpenSDK.peekInstance().handle(context, "${context.getString(R.string.app_page_scheme)}://" +
                "${context.getString(R.string.host_im_chatroom)}?room_id=$roomId&room_type=$roomType&from=$from")
    }

    fun openPrivateChat(context: Context, userId: String, from: String) {
        OpenSDK.peekInstance().handle(context, "${context.getString(R.string.app_page_scheme)}://" +
                "${context.getString(R.string.host_im_1v1)}?target_user_id=$userId&from=$from")
    }
}
