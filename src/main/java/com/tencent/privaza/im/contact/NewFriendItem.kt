/*
 * Binds one friend-request row: the name, the request message, a circular avatar and an action
 * button whose label and enabled state come from the request's proc_state and its age. Tapping the
 * button reports an event and posts a request through the PROFILE service. On success it marks the
 * item's bean as proc_state 1 and adds the friend flag, caches the bean, disables the button in
 * place, posts an AddFriendEvent and ensures a one-to-one conversation exists. Tapping the avatar
 * reports another event and opens the user's person page through the app scheme.
 */
package com.tencent.privaza.im.contact

import com.tencent.privaza.im.contact.ContactRelationParams as ContactFlags
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.dialog.LoadingDialog
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.im.ImDrawableRes
import com.tencent.privaza.im.ImLayoutRes
import com.tencent.privaza.im.ImStringRes
import com.tencent.privaza.im.ImViewIds
import com.tencent.privaza.im.bean.WGUser
import com.tencent.privaza.im.contact.protocol.AddFriendParam
import com.tencent.privaza.im.contact.protocol.AddFriendResult
import com.tencent.privaza.im.contact.protocol.AddFrientProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.privaza.service.business.session.helper.WGConversationHelper
import app.cache.mode.CacheMode
import app.log2.Logger
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.service.ServiceManager
import im.concurrent.DispatcherProviderConfig
import im.sdk.ImSdk
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Properties
import com.tencent.wegame.im.contact.AddFriendEvent

/**
 * 新的朋友item
 *
 */
class NewFriendItem(context: Context, bean: WGUser) : BaseRecyclerAdapter<WGUser>(context, bean) {
    override fun getLayoutId(): Int {
        return ImLayoutRes.im_contact_item
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        // A null bean or nick falls back to the localized unknown text, and a missing verify
        // message falls back to an empty description.
        viewHolder.findViewById<TextView>(ImViewIds.tv_name).text =
            bean?.nick ?: AppUtils.getString(ImStringRes.unknown_txt)
        viewHolder.findViewById<TextView>(ImViewIds.tv_des).text = bean?.verifyInfo?.verify_msg ?: ""
        val tv_action = viewHolder.findViewById<TextView?>(ImViewIds.tv_action)

        // The whole action block is skipped when the layout has no tv_action view.
        tv_action?.run {
            // Visibility is reset on each bind because the else branch hides the button and row
            // views can be rebound to other beans.
            visibility = View.VISIBLE
            // proc_state 0 shows an enabled or a disabled label depending on age, 1 shows the same
            // disabled label that a successful add sets, and any other value, including null,
            // hides the button.
            when (bean?.verifyInfo?.proc_state) {
                0 -> {
                    var handled = false
                    // apply_time is in milliseconds, and the difference is divided by 1000 to
                    // compare seconds with the expiry limit. For example, a request made 90,000 ms
                    // ago gives 90 s and is enabled if the limit is at least 90. A null apply_time
                    // counts as 0, so the age becomes the whole epoch time in seconds.
                    if (bean?.verifyInfo?.isExpired != true &&
                        (System.currentTimeMillis() - (bean?.verifyInfo?.apply_time ?: 0)) / 1000 <= ContactUtils.getAddFriendExpiredTime()) {
                        text = AppUtils.getString(ImStringRes.new_friend_list_activity_2)
                        isEnabled = true
                        handled = true
                    }
                    // An expired request, or one outside the window, logs its formatted apply time
                    // and gets a disabled label.
                    if (!handled) {
                        Logger.i(
                            "IMContact", "apply_time" + TimeUtils.millis2String(
                                (bean?.verifyInfo?.apply_time?:0),
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                            )
                        )
                        text = AppUtils.getString(ImStringRes.new_friend_list_activity_1)
                        isEnabled = false
                    }
                }
                1 -> {
                    text = AppUtils.getString(ImStringRes.new_friend_list_activity_3)
                    isEnabled = false
                }
                else -> {
                    // INVISIBLE keeps the button's space, so the row layout does not shift between
                    // states.
                    visibility = View.INVISIBLE
                }
            }
            // The listener is set in every state; while isEnabled is false the view does not
            // perform clicks.
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val userId = bean?.userExtrInfo?.user_id
                    // TextUtils.isEmpty covers both a null id and an empty id.
                    if (TextUtils.isEmpty(userId)) {
                        ToastUtils.showToast("userId is null")
                        return
                    }
                    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                        v!!.context,
                        "52006005",
                        Properties().apply {
                            put("friendId", bean?.userExtrInfo?.user_id ?: "")
                        }
                    )
                    // The holder is passed along so the success callback can update this same row
                    // without rebinding.
                    addFriend(bean, viewHolder)
                }
            })
        }

        val avatar = viewHolder.findViewById<ImageView?>(ImViewIds.image)
        avatar?.run {
            ImageLoader.of(context)
                .load(bean?.logoUrl)
                .placeholder(ImDrawableRes.default_head_icon)
                .error(ImDrawableRes.default_head_icon)
                .circleCrop()
                .into(this)
            setOnClickListener(
                AvatarClickListener(
                    avatar,
                    this@NewFriendItem,
                    viewHolder
                )
            )
        }
    }

    /**
     * 头像点击事件处理
     *
     * @param imageView           view
     * @param item                item
     * @param holder              holder
     */
    private class AvatarClickListener(
        private val imageView: ImageView,
        private val item: NewFriendItem,
        holder: ViewHolder): View.OnClickListener{

        /**
         * The bean is read through the item at click time, so the check sees the bean's current
         * state.
         */
        override fun onClick(v: View?) {
            val userId = item.bean?.userExtrInfo?.user_id
            if (TextUtils.isEmpty(userId)) {
                return
            }
            ServiceManager.getService(ReportServiceProtocol::class.java)
                .traceEvent(
                    v!!.context,
                    "52004003",
                    Properties().apply {
                        put("friendId", item.bean?.userExtrInfo?.user_id ?: "")
                    })
            // The link is the app scheme followed by ://person_page?userId= and the id, opened
            // with the view's context cast to Activity.
            OpenSDK.peekInstance().handle(
                imageView.context as Activity, AppUtils.getString(ImStringRes.app_page_scheme)
                        + "://person_page?userId="
                        + item.bean?.userExtrInfo?.user_id
            )
        }
    }

    /**
     * 添加好友
     *
     * @param user contact
     */
    private fun addFriend(user: WGUser?, holder: ViewHolder) {
        // A null user id is sent as an empty apply_user_id.
        val request =
            CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(
                    AddFrientProtocol::class.java
                ).post(AddFriendParam().apply {
                    apply_user_id = user?.userExtrInfo?.user_id ?: ""
                    operation_type = 0
                })

        // The dialog is shown before the request starts and is dismissed in both callbacks.
        val loadingDialog = LoadingDialog(context)
        loadingDialog.show()
        RetrofitCacheHttp.request(
            request,
            CacheMode.NetworkOnly,
            object : ResultListener<AddFriendResult> {
                // A failure only closes the dialog; no message is shown.
                override fun onFailure(call: Call<AddFriendResult>, error: Int, msg: String, t: Throwable) {
                    // 结束loading
                    loadingDialog?.dismiss()
                }

                override fun onSuccess(call: Call<AddFriendResult>, response: AddFriendResult) {
                    // When the item has no context, the callback returns before touching the
                    // dialog or any views.
                    if (context == null) {
                        return
                    }
                    // 结束loading
                    loadingDialog?.dismiss()
                    // Only result 0 counts as success; any other value shows the server's err_msg
                    // or a default text.
                    if (response.result == 0) {
                        ToastUtils.showToast(AppUtils.getString(ImStringRes.new_friend_list_activity_4))
                        // 添加成功，修改按钮显示状态
                        bean?.verifyInfo?.apply {
                            proc_state = 1
                        }
                        // Adds the friend flag to the bean before it is saved, so the cached
                        // contact carries it.
                        bean?.addFlag(ContactFlags.friendFlag())
                        ImSdk.getContactCache().saveContactAsync(bean)
                        // update view
                        val tv_action = holder.findViewById<TextView?>(ImViewIds.tv_action)
                        if(tv_action != null) {
                            tv_action.isEnabled = false;
                            tv_action.text = AppUtils.getString(ImStringRes.new_friend_list_activity_3)
                        }
                        // posted from the db thread after the save queued above, so the contacts page reloads it
                        DispatcherProviderConfig.getInstance().dbDispatcher.execute { EventBus.getDefault().post(AddFriendEvent()) }
                        // The conversation is keyed by the bean's id, or by an empty string when
                        // the id is null.
                        WGConversationHelper.create1v1ConversationIfNotExist(bean?.id?:"")
                    } else {
                        // A null or empty err_msg falls back to the localized default failure
                        // text.
                        val errMsg = response.err_msg
                        val msg: String =
                            if (errMsg == null || errMsg.isEmpty()) {
                                AppUtils.getString(ImStringRes.new_friend_list_activity_5)
                            } else {
                                errMsg
                            }
                        ToastUtils.showToast(msg)
                    }
                }
            })
    }
}
