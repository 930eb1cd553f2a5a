/*
 * Binds one SuperConversation into a list row: icon, name, last-message time and text, and a
 * send-state badge. The badge appears only when the last message came from the current user. Room
 * conversations get square icons and all other types get rounded ones. A tap opens either the chat
 * room or the 1v1 chat, depending on the conversation type, and then traces an event. A long press
 * on a room or 1v1 conversation shows a confirm dialog, and its positive button deletes the
 * conversation through ImSdk. Conversations of any other type open nothing on tap and get no
 * dialog.
 */
package com.tencent.wegame.messagebox.conversation

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.resource.EmptyDrawableFactory
import com.tencent.wegame.messagebox.LayoutIds
import com.tencent.privaza.messagebox.MessageBoxDimens
import com.tencent.privaza.messagebox.MessageBoxDrawableIds
import com.tencent.privaza.messagebox.MessageBoxStrings
import com.tencent.privaza.ViewIds
import com.tencent.wegame.messagebox.conversation.helper.ChatNavigator
import com.tencent.wegame.messagebox.conversation.helper.ConversationNameBinder
import com.tencent.wegame.service.business.IMServiceProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.privaza.service.business.im.bean.ConversationType
import com.tencent.privaza.service.business.session.helper.WGContactHelper
import com.tencent.privaza.service.business.session.helper.WGConversationHelper
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wg.im.conversation.entity.SuperConversation
import app.service.ServiceManager
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder
import im.sdk.ImSdk

internal class ConversationItem(context: Context, private val conversation: SuperConversation) : BaseRecyclerAdapter<SuperConversation>(context, conversation) {

    override fun getLayoutId(): Int {
        return LayoutIds.layout_conversation_item
    }

    /**
     * Adds nothing to the base class's recycle behaviour.
     */
    override fun onRecycle() {
        super.onRecycle()
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)

        val icon = viewHolder.findViewById<ImageView>(ViewIds.icon)
        // The same light empty drawable is used as both placeholder and error image, so a missing
        // or failed icon looks like one that is still loading.
        ImageLoader.getLoader(context).asDrawable(conversation.icon)
                .placeholder(EmptyDrawableFactory.getLightEmptyDrawable(context))
                .error(EmptyDrawableFactory.getLightEmptyDrawable(context))
                .into(icon)
        // Both branches set the radius because a RoundedImageView can be reused from a row of the
        // other type. Setting only one case would leave the old corners in place.
        if (conversation.type == ConversationType.ROOM.type) {
            (viewHolder.findViewById<View>(ViewIds.icon) as RoundedImageView).setCornerRadius(0f, 0f, 0f, 0f)
        } else {
            // The icon size dimension is used as the radius for all four corners.
            val cornerRadius = context.resources.getDimension(MessageBoxDimens.msg_box_conversation_icon_size)
            (viewHolder.findViewById<View>(ViewIds.icon) as RoundedImageView).setCornerRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        }

        ConversationNameBinder.bindViewHolder(context, conversation, viewHolder)

        // A time of zero or less counts as no last message. The text is cleared so a reused view
        // does not keep an earlier row's time.
        if (conversation.lastMsgTime <= 0) {
            viewHolder.findViewById<TextView>(ViewIds.time).text = ""
        } else {
            viewHolder.findViewById<TextView>(ViewIds.time).text = formatTime(conversation.lastMsgTime)
        }

        // The raw sender id is reduced to a contact id before it is compared with the session's
        // userId.
        val senderId = WGContactHelper.extractWgContactId(conversation.lastMsgSenderId)
        // The current user's id from the session service. It is compared with senderId by
        // equality.
        val localId = ServiceManager.getService(SessionServiceProtocol::class.java).userId

        // The send state icon is only shown when the last message was sent by the current user
        if (senderId == localId){
            // Status 2 shows the failed icon and status 0 shows the sending icon. Any other status
            // hides the badge, and so does a message from anyone else. For example, the user's own
            // message with status 1 ends in the GONE branch.
            if (conversation.lastMsgStatus == 2) {
                viewHolder.findViewById<View>(ViewIds.icon_msg_state).visibility = View.VISIBLE
                viewHolder.findViewById<ImageView>(ViewIds.icon_msg_state).setImageDrawable(context.getDrawable(MessageBoxDrawableIds.icon_im_chatroom_msg_failed))
            } else if (conversation.lastMsgStatus == 0) {
                viewHolder.findViewById<View>(ViewIds.icon_msg_state).visibility = View.VISIBLE
                viewHolder.findViewById<ImageView>(ViewIds.icon_msg_state).setImageDrawable(context.getDrawable(MessageBoxDrawableIds.msg_sending))
            }else{
                viewHolder.findViewById<View>(ViewIds.icon_msg_state).visibility = View.GONE
            }
        }else{
            viewHolder.findViewById<View>(ViewIds.icon_msg_state).visibility = View.GONE
        }

        // The text shown is lastMsgDec, unchanged.
        viewHolder.findViewById<TextView>(ViewIds.desc).text = conversation.lastMsgDec

        viewHolder.itemView.setOnClickListener {
            // The room id is parsed from the conversation id before navigating, and "msg_list" is
            // passed as the source in both branches.
            if (conversation.type == ConversationType.ROOM.type) {
                val roomId = WGConversationHelper.parseRoomId(conversation.id)
                ChatNavigator.openChatRoom(context, roomId, 1, "msg_list")
                // Each branch traces its own event code after the chat is opened.
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context, "52006002")
            } else if (conversation.type == ConversationType.USER_1V1.type) {
                val otherUid = WGConversationHelper.parseOtherUserId(conversation.id)
                ChatNavigator.openPrivateChat(context, otherUid, "msg_list")
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context, "52006001")
            }
        }

        viewHolder.itemView.setOnLongClickListener {
            showDeleteDialog(conversation)
            // Returning true consumes the long press, so the click listener does not also fire.
            true
        }
    }

    private fun showDeleteDialog(conversation: SuperConversation) {
        // Any other type gets no dialog, even though the long press was still consumed.
        if (conversation.type == ConversationType.ROOM.type || conversation.type == ConversationType.USER_1V1.type) {

            var msg: String
            if (conversation.type == ConversationType.ROOM.type) {
                msg = context!!.getString(MessageBoxStrings.tip_delete_room_conversation)
            } else {
                msg = context!!.getString(MessageBoxStrings.tip_delete_1v1_conversation)
            }

            val builder = DialogBuilder.create(context)
            builder.setMessage(msg)
            // A new confirm listener is made for each dialog so it can carry this conversation.
            // Cancel uses the shared stateless object.
            builder.setPositiveButton(AppUtils.getString(MessageBoxStrings.confirm_txt), DeleteConfirmListener(conversation))
            builder.setNegativeButton(AppUtils.getString(MessageBoxStrings.common_share_cancel), ConversationItem.DeleteCancelListener)
            val dialog = builder.build()
            dialog.show()
        }
    }

    /**
     * Formatting is left to IMServiceProtocol. If it returns null, the TextView shows empty text.
     */
    private fun formatTime(timestamp: Long): String? {
        val serviceProtocol = ServiceManager.getService(IMServiceProtocol::class.java)
        return serviceProtocol.buildUserMsgTimestampText(timestamp)
    }

    internal class DeleteConfirmListener(private val conversation: SuperConversation) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            // Deletes by both id and type, then closes the dialog.
            ImSdk.conversationSource.deleteConversation(conversation.id, conversation.type)
            di.cancel()
        }
    }

    /**
     * Stateless and shared by every dialog; it only dismisses.
     */
    internal object DeleteCancelListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.cancel()
        }
    }

}
