/*
 * Binds one friend row in a contact list and wires its three gestures. Binding fills the avatar,
 * status text, a mask view and a tag icon from the WGUser's online fields. It then sets three
 * listeners: a tap reports an event and opens the person page, the action button reports an event
 * and opens a one-to-one chat, and a long press reports an event and asks for confirmation before
 * deleting the friend. Deletion runs on the main coroutine dispatcher. It clears the friend flag
 * on the contact, saves it to the cache, removes the row from the adapter and updates the header
 * item's sub-items and count.
 */
package com.tencent.privaza.im.contact.item

import android.content.DialogInterface
import android.view.View
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.dialog.LoadingDialog
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.im.ImDrawableRes
import com.tencent.privaza.im.ImStringRes
import com.tencent.privaza.im.bean.WGUser
import com.tencent.privaza.im.contact.ContactRelationParams
import com.tencent.privaza.im.contact.protocol.requestDelFriend
import com.tencent.wegame.service.business.ReportServiceProtocol
import eu.davidea.flexibleadapter.FlexibleAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import im.sdk.ImSdk
import app.log2.Logger
import app.service.ServiceManager
import java.util.Properties

class IMUserContactItem(id: String, user: WGUser) : ContactItem<WGUser>(id, user) {

    override fun bindViewHolder(
        adapter: FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible<*>>,
        holder: ContactItemHolder, position: Int,
        payloads: List<Any>
    ) {
        super.bindViewHolder(adapter, holder, position, payloads)

        // When the contact is not a user, the views keep what super.bindViewHolder set. Only the listeners
        // below are still attached.
        val user = this.contact
        // Each branch below sets both the visible and the hidden state, so a recycled holder never
        // keeps the previous row's mask or tag.
        if (user != null) {
            holder.actionView.visibility = View.VISIBLE

            ImageLoader.getLoader(holder.avatarView.context).load(this.contact?.logoUrl)
                .error(ImDrawableRes.default_head_icon)
                .circleCrop()
                .into(holder.avatarView)

            holder.desView.text = user.online_state ?: ""
            // Flag 4 is the only value that shows the mask, and it falls into the else branch of
            // the icon mapping, so such rows show no tag icon.
            if (user.online_state_flag == 4) {
                holder.maskView.visibility = View.VISIBLE
            } else {
                holder.maskView.visibility = View.GONE
            }

            // Maps the flag to a tag drawable: only 0, 1 and 3 have icons, and any other value,
            // for example 2 or 4, yields 0.
            val resId = when (user.online_state_flag) {
                0 -> ImDrawableRes.im_pc_online_icon
                1 -> ImDrawableRes.im_mobile_online_icon
                3 -> ImDrawableRes.im_game_online_icon
                else -> 0
            }

            // A resource id of 0 means no icon, so the tag is hidden instead of being given an
            // invalid resource.
            if (resId > 0) {
                holder.tagView.setImageResource(resId)
                holder.tagView.visibility = View.VISIBLE
            } else {
                holder.tagView.visibility = View.GONE
            }
        }

        // Listeners are reattached on every bind, even when contact is null, and they read contact
        // at click time, so a missing id is reported and linked as an empty string.
        holder.contactItemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                ServiceManager.getService(ReportServiceProtocol::class.java)
                    .traceEvent(
                        view!!.context,
                        "52002004",
                        Properties().apply {
                            put("friendId", contact?.userExtrInfo?.user_id ?: "")
                            // A missing contact type is reported as -1.
                            put("type", contact?.type ?: -1)
                            put("isSearchList", if (isSearchAdapter(adapter)) "1" else "0")
                        })
                OpenSDK.peekInstance().handle(
                    holder.avatarView.context,
                    "${AppUtils.getString(ImStringRes.app_page_scheme)}://person_page?userId=${contact?.userExtrInfo?.user_id ?: ""}"
                )
            }
        })

        // Each bind creates a new long-click listener, which captures the adapter that later
        // removes this row after a deletion.
        holder.contactItemView.setOnLongClickListener(UserLongClickListener(adapter, position))
        holder.actionView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val uuid = contact?.userExtrInfo?.user_id
                // A null or empty id stops here with a toast, so the chat link below never carries
                // a missing target id.
                if (uuid.isNullOrEmpty()){
                    ToastUtils.showToast("id is null")
                    return
                }
                ServiceManager.getService(ReportServiceProtocol::class.java)
                    .traceEvent(
                        view!!.context,
                        "52002009",
                        Properties().apply {
                            put("friendId", contact?.userExtrInfo?.user_id ?: "")
                        })
                val uri = "${ContextHolder.getApplicationContext().resources.getString(ImStringRes.app_page_scheme)}://im_1v1?target_user_id=${contact?.userExtrInfo?.user_id}"
                OpenSDK.peekInstance().handle(view.context, uri)
            }

        })
    }

    /**
     * Holds no state, so this single shared instance serves as the cancel handler of every
     * confirmation dialog.
     */
    object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private inner class UserLongClickListener(private val adapter: FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible<*>>, private val position: Int) : View.OnLongClickListener {

        override fun onLongClick(view: View?): Boolean {
            contact?.userExtrInfo?.user_id

            ServiceManager.getService(ReportServiceProtocol::class.java)
                .traceEvent(
                    view!!.context,
                    "52002013",
                    Properties().apply {
                        put("friendId", contact?.userExtrInfo?.user_id ?: "")
                    })

            val dialog = DialogBuilder(view.context).apply {
                setPositiveText(AppUtils.getString(ImStringRes.confirm_txt))
                setNegativeText(AppUtils.getString(ImStringRes.common_share_cancel))
                setMessage(AppUtils.getString(ImStringRes.i_m_user_contact_item))
                // The confirm handler receives this builder so it can close the dialog before the
                // deletion starts.
                setPositiveListener(DeleteFriendClickListener(this))
                setNegativeListener(DismissClickListener)
            }

            dialog.show()

            // Returning true consumes the long press, so the tap listener does not also fire.
            return true
        }

        private inner class DeleteFriendClickListener(private val dialog: DialogBuilder) : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                dialog.dismiss()
                // Runs on the main dispatcher because the work shows dialogs and toasts and edits
                // the adapter.
                GlobalScope.launch(Dispatchers.Main) {
                    val loadingDialog = LoadingDialog((di as android.app.Dialog).context)
                    // The user cannot cancel the loading dialog; the finally block closes it after
                    // success, after an error result and after any caught exception.
                    loadingDialog.setCancelable(false)
                    loadingDialog.show()

                    try {
                        // With no user id the elvis throws, and the catch below logs it, so no
                        // request is made and the row stays.
                        val resultRsp = requestDelFriend(contact?.userExtrInfo?.user_id ?: throw NullPointerException())
                        // A result of 0 counts as success; any other value shows the server's
                        // err_msg, or a fallback string when that is null.
                        if (resultRsp.result == 0) {
                            ToastUtils.showToast(AppUtils.getString(ImStringRes.i_m_user_contact_item_1))
                            if (contact != null) {
                                // Clears the friend flag on the contact and saves it to the cache,
                                // so the change lasts beyond this row.
                                contact?.removeFlag(ContactRelationParams.friendFlag())
                                ImSdk.fenmeDexCache.saveContactAsync(contact ?: throw NullPointerException())
                            }
                            // Looks up the item's current position, since rows may have moved
                            // since bind time.
                            val currentPosition = adapter.getCurrentItems().indexOf(this@IMUserContactItem)
                            adapter.removeItem(currentPosition)

                            (adapter.getCurrentItems()[0] as? ContactHeaderItem)?.run {
                                // The header is taken to sit at adapter index 0, so sub-item
                                // indexes are one less than adapter positions: a row removed from
                                // position 3 drops sub-item 2.
                                removeSubItem(currentPosition - 1)
                                // The count is lowered only for rows whose flag is not 4, the same
                                // flag that shows the mask during binding.
                                if (this@IMUserContactItem.contact?.online_state_flag != 4) {
                                    setCount(getCount() - 1)
                                }
                                updateCountText()
                            }
                        } else {
                            ToastUtils.showToast(resultRsp.err_msg ?: AppUtils.getString(ImStringRes.i_m_user_contact_item_2))
                        }
                    } catch (e: Exception) {
                        Logger.log(e)
                    } finally {
                        loadingDialog.dismiss()
                    }
                }
            }
        }
    }
}
