/*
 * Binds user avatars, names and descriptions in message rows, either for one user (bindUser) or
 * for a group of up to five avatars plus a joined name line (bindUserList). Avatars and names open
 * the user's scheme on tap, while the group area opens the feed scheme. Both listeners hand the
 * scheme to OpenSDK, then report it to schemeJumpReport. A description is a relative time built
 * from createTime and serverTime, followed by optional text.
 */
package com.tencent.wegame.messagebox.conversation.helper

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.service.ServiceManager
import com.tencent.privaza.framework.common.device.TimeFormatter
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.messagebox.MessageBoxDrawableIds
import com.tencent.privaza.ViewIds
import com.tencent.wegame.messagebox.bean.MsgUserInfo
import com.tencent.wegame.service.business.MomentServiceProtocol
import app.log2.Logger
import lib.common.list.adapter.core.ViewHolder

object UserInfoBinder {

    /**
     * An empty scheme makes the tap a no-op, but the listener is still attached, so the view stays
     * clickable. The context must be an Activity, because it is cast before OpenSDK handles the
     * scheme.
     */
    class UserSchemeClickListener(private val scheme: String, private val context: Context, private val schemeJumpReport: (String) -> Unit) : View.OnClickListener {

        override fun onClick(view: View) {
            if (!TextUtils.isEmpty(scheme)) {
                val openSDK = OpenSDK.peekInstance()
                openSDK.handle(context as Activity, scheme)
                schemeJumpReport(scheme)
            }
        }
    }

    /**
     * Set on the whole msg_users_info area with the feed scheme rather than a user's scheme.
     */
    class FeedUsersClickListener(private val scheme: String, private val context: Context, private val schemeJumpReport: (String) -> Unit) : View.OnClickListener {

        override fun onClick(view: View) {
            if (!TextUtils.isEmpty(scheme)) {
                val openSDK = OpenSDK.peekInstance()
                openSDK.handle(context as Activity, scheme)
                schemeJumpReport(scheme)
            }
        }
    }

    /**
     * A null info still binds. The name becomes empty, the avatar loads an empty url and falls
     * back to the default head icon, and both clicks carry an empty scheme that does nothing.
     */
    fun bindUser(context: Context, viewHolder: ViewHolder, info: MsgUserInfo?, createTime: Long?, serverTime: Long?, schemeJumpReport: (String) -> Unit) {
        val userHead = viewHolder.findViewById(ViewIds.user_head) as ImageView

        UserInfoBinder.loadUserHead(context, info, userHead, schemeJumpReport)

        val userName = viewHolder.findViewById(ViewIds.user_name) as TextView
        userName.text = info?.user_nick ?: ""

        UserInfoBinder.bindSchemeClick(context, userName, info?.user_scheme ?: "", schemeJumpReport)
        // The moment service maps user_type to a drawable resource shown to the right of the name;
        // the 0 arguments leave the other sides empty.
        userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, ServiceManager.getService(MomentServiceProtocol::class.java).resolveMomentType(info?.user_type), 0)

        val userDesc = viewHolder.findViewById(ViewIds.user_desc) as TextView

        bindDescription(userDesc, createTime, serverTime, info?.user_desc ?: "")
    }

    fun bindUserList(context: Context, viewHolder: ViewHolder, userInfos: List<MsgUserInfo>, userCount: Int, createTime: Long?, serverTime: Long?, feedScheme: String, schemeJumpReport: (String) -> Unit) {
        val userInfo: View = viewHolder.findViewById(ViewIds.msg_users_info)

        userInfo.setOnClickListener(FeedUsersClickListener(feedScheme, context, schemeJumpReport))

        // Only five avatar slots exist. Users beyond the fifth get no avatar, though their nicks
        // still appear in the joined name line below.
        val headIds = intArrayOf(ViewIds.user_head1, ViewIds.user_head2, ViewIds.user_head3, ViewIds.user_head4, ViewIds.user_head5)

        try {
            var userIndex = 0
            for (headId in headIds) {
                val userHead = userInfo.findViewById<ImageView>(headId)
                // Slots past the end of the list are hidden. With three users, slots 1 to 3 show
                // avatars and slots 4 and 5 are GONE.
                if (userIndex < userInfos.size) {
                    userHead.visibility = View.VISIBLE

                    val info = userInfos[userIndex]
                    UserInfoBinder.loadUserHead(context, info, userHead, schemeJumpReport)
                } else {
                    userHead.visibility = View.GONE
                }

                userIndex++
            }

            val userDesc = userInfo.findViewById<TextView>(ViewIds.user_desc)

            bindDescription(userDesc, createTime, serverTime, "")
        } catch (e: Throwable) {
            Logger.logError(e)
        }

        val content = StringBuilder()
        val filterUserList = ArrayList<MsgUserInfo>()
        // Users with an empty nick are dropped before joining. Nicks a, empty and b therefore
        // become "a b" without a double space.
        for (userInfo in userInfos) {
            if (!TextUtils.isEmpty(userInfo.user_nick)) {
                filterUserList.add(userInfo)
            }
        }

        var userIndex = 0
        for (userInfo in filterUserList) {
            if (userIndex != 0) {
                content.append(" ")
            }
            content.append(userInfo.user_nick)
            ++userIndex
        }

        val userNameTextView = userInfo.findViewById<TextView>(ViewIds.users_name)
        userNameTextView.text = content

        // The tip uses userCount, which the caller passes separately and which may differ from the
        // list size.
        val nameText = "\u5171${userCount}\u4f4d\u7528\u6237"
        val tipText = userInfo.findViewById<TextView>(ViewIds.users_tip)
        tipText.text = nameText
    }

    /**
     * Shared by both bind paths. The avatar is cropped to a circle and shows default_head_icon
     * while loading and on error.
     */
    private fun loadUserHead(context: Context, info: MsgUserInfo?, userHead: ImageView, schemeJumpReport: (String) -> Unit) {
        ImageLoader.of(context)
                .load(info?.user_pic ?: "")
                .placeholder(MessageBoxDrawableIds.default_head_icon)
                .error(MessageBoxDrawableIds.default_head_icon)
                .circleCrop()
                .into(userHead)

        UserInfoBinder.bindSchemeClick(context, userHead, info?.user_scheme ?: "", schemeJumpReport)
    }

    /**
     * With no times and no desc, the text is empty. With only desc, it starts with a space,
     * because the separator is added whenever desc is non-empty.
     */
    private fun bindDescription(view: TextView, createTime: Long?, serverTime: Long?, desc: String) {
        val content = StringBuilder()

        content.append(formatDistance(createTime, serverTime))
        if (!TextUtils.isEmpty(desc)) {
            content.append(" ").append(desc)
        }

        view.text = content
    }

    /**
     * Relative time needs both values; if either is null, the description has no time part.
     */
    private fun formatDistance(createTime: Long?, serverTime: Long?): String {
        var distanceTime = ""
        if (createTime != null && serverTime != null) {
            distanceTime = TimeFormatter.formatRelativeTime(createTime, serverTime)
        }
        return distanceTime
    }

    private fun bindSchemeClick(context: Context, view: View, scheme: String, schemeJumpReport: (String) -> Unit) {
        view.setOnClickListener(UserSchemeClickListener(scheme, context, schemeJumpReport))
    }
}
