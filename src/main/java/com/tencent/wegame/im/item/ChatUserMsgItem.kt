/*
 * Renders one user chat message as a row in a recycler list. The row has a header (timestamp,
 * avatar, name, game extras and a coloured tag), send-state icons and a body that each subclass
 * supplies. A full bind wires the click handlers, fills the header and send state, aligns the row
 * for own or other users, then inflates the subclass body stub and calls bindBody. Payload binds
 * rebind only the fields whose names arrive in Set payloads. Collaborators such as the retry
 * action, panel hiders and room data come from getProperty keys, each with a fallback. A long
 * press builds a popup menu whose block and mute entries refresh when async status queries return.
 */
package com.tencent.wegame.im.item

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wegame.core.dialog.ConfirmDialogHelper
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.datasource.notifyItemChanged
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.common.view.BaseOnClickListener
import com.tencent.wegame.im.Property
import com.tencent.wegame.im.R
import com.tencent.privaza.im.chatutil.ChatDisplayHelper
import com.tencent.privaza.im.protocol.IMGetBlackStatusRsp
import com.tencent.privaza.im.protocol.IMGetMuteStatusRsp
import com.tencent.privaza.im.protocol.RoomInfo
import com.tencent.wegame.im.protocol.RoomPermission
import com.tencent.privaza.im.protocol.postGetBlackStatusReq
import com.tencent.privaza.im.protocol.postGetMuteStatusReq
import com.tencent.privaza.service.business.im.bean.ChatMessage
import com.tencent.privaza.service.business.im.bean.SendState
import lib.common.list.adapter.core.DsAdapterBase as FeedAdapter
import lib.common.list.adapter.core.ViewHolder
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.DsAdapterBase
import app.log2.Logger
import app.common.Destroyable
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.dimen
import org.jetbrains.anko.textColor
import com.tencent.privaza.im.item.BlackMenuItem
import com.tencent.privaza.im.item.CopyMenuItem
import com.tencent.privaza.im.item.Copyable

/**
 * 聊天室用户消息的基类，长按消息体可弹出复制、举报等菜单
 */
abstract class ChatUserMsgItem<T: ChatMessage>(context: Context, bean: T) : BaseRecyclerAdapter<T>(context, bean) {

    /**
     * Binding helpers live here so that they take the holder and values as arguments and keep no
     * per-row state. The one piece of state they hold, the tag background cache, is shared by
     * every row of every subclass.
     */
    companion object {

        /**
         * Bean field names that bindWithPayloads dispatches on. Every key here has its own branch
         * in the when block there.
         */
        val authorPayloadKeys = setOf(
            "sendBySelf",
            "msgUserId",
            "authorHeadPicUrl",
            "authorName",
            "authorExtra1",
            "authorExtra2",
            "authorTagText",
            "authorTagTextColor",
            "authorTagBkgColor")

        /**
         * The single key here matches the "sendState" branch in bindWithPayloads; "timestampInMS"
         * has a branch there but is in neither set.
         */
        val sendStatePayloadKeys = setOf(
            "sendState")

        /** The payloads that rebind a row's sender and its send state, as the chat pages name them. */
        val senderInfoPayload: Set<String>
            get() = authorPayloadKeys
        /**
         * Both getters return the companion set objects themselves, so every caller sees the same
         * instances.
         */
        val sendStatePayload: Set<String>
            get() = sendStatePayloadKeys

        /**
         * Keyed by the raw colour int. Two rows with the same tag colour get the same Drawable
         * instance as their background. Nothing in this class removes entries, so the map grows by
         * one per distinct colour seen.
         */
        private val tagBkgDrawableCache = mutableMapOf<Int, Drawable>()  // 标签背景Drawable缓存

        /**
         * Handles the authorTagText change. It reapplies the shared visibility rule to the extra_1
         * view and writes the tag text into the extra_3 view. Example: extra1 "", extra2 "", tag
         * "VIP" from another user gives VISIBLE, because the rule hides the view only for own
         * messages or when all three strings are empty.
         */
        protected fun bindGameExtras(
            viewHolder: ViewHolder,
            sendBySelf: Boolean,
            authorExtra1: String,
            authorExtra2: String,
            authorTagText: String
        ) {
            val view = viewHolder.findViewById<TextView>(R.id.author_game_extra_1_view)
            view.visibility = if (sendBySelf || (authorExtra1.isEmpty() && authorExtra2.isEmpty() && authorTagText.isEmpty())) {
                View.GONE
            } else {
                View.VISIBLE
            }
            viewHolder.findViewById<TextView>(R.id.author_game_extra_3_view).text = authorTagText
        }

        /**
         * Shows the time only when this message is at least 300000 ms after the previous user
         * message. Example: prev 1000, current 301000 gives a difference of 300000, so the time is
         * visible; current 300999 gives 299999, so it is hidden. When no provider exists prev is
         * 0, so any timestamp of 300000 or more shows.
         */
        protected fun bindTimestampText(viewHolder: ViewHolder, prevTimestamp: Long, timestampInMS: Long) {
            val view = viewHolder.findViewById<TextView>(R.id.timestamp_view)
            // 与上一条用户消息间隔至少5分钟才显示时间
            view.visibility = if (timestampInMS - prevTimestamp >= 300000L) View.VISIBLE else View.GONE
            // Reads the visibility set just above, so these two steps must stay in this order. The
            // text is cleared when hidden so a recycled view keeps no old time.
            view.text = if (view.visibility == View.VISIBLE) ChatDisplayHelper.formatTimestamp(timestampInMS) else ""
        }

        /**
         * Writes extra2 into the extra_2 view. It repeats the visibility rule so the result does
         * not depend on which payload key is handled first.
         */
        protected fun bindGameExtra2(
            viewHolder: ViewHolder,
            sendBySelf: Boolean,
            authorExtra1: String,
            authorExtra2: String,
            authorTagText: String
        ) {
            val view = viewHolder.findViewById<TextView>(R.id.author_game_extra_1_view)
            view.visibility = if (sendBySelf || (authorExtra1.isEmpty() && authorExtra2.isEmpty() && authorTagText.isEmpty())) {
                View.GONE
            } else {
                View.VISIBLE
            }
            viewHolder.findViewById<TextView>(R.id.author_game_extra_2_view).text = authorExtra2
        }

        /**
         * Runs when the sender side changes. The name is hidden for own messages, and the extras
         * visibility is the negated form of the same rule used by the other extra binders. The row
         * is then realigned.
         */
        protected fun bindNameAndExtras(
            viewHolder: ViewHolder,
            context: Context,
            sendBySelf: Boolean,
            authorExtra1: String,
            authorExtra2: String,
            authorTagText: String
        ) {
            viewHolder.findViewById<TextView>(R.id.author_name_view).visibility =
                if (sendBySelf) View.GONE else View.VISIBLE
            viewHolder.findViewById<TextView>(R.id.author_game_extra_1_view).visibility =
                if (!sendBySelf && (authorExtra1.isNotEmpty() || authorExtra2.isNotEmpty() || authorTagText.isNotEmpty())) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            bindAlignment(viewHolder, context, sendBySelf)
        }

        protected fun bindTagTextColor(viewHolder: ViewHolder, color: Int) {
            viewHolder.findViewById<TextView>(R.id.author_game_extra_3_view).textColor = color
        }

        /**
         * Mirrors the row horizontally. The view tag stores "align left" as !sendBySelf. A fresh
         * view has a null tag, which never equals a Boolean, so the first call always applies
         * constraints. Later calls on a recycled view that is already on the right side return
         * early and skip the ConstraintSet work.
         */
        protected fun bindAlignment(viewHolder: ViewHolder, context: Context, sendBySelf: Boolean) {
            val layout = viewHolder.itemView as ConstraintLayout
            // 对齐方向未变时不重复设置约束
            if (layout.getTag(R.id.im_chatroom_user_msg_align_left) == !sendBySelf) {
                return
            }
            layout.setTag(R.id.im_chatroom_user_msg_align_left, !sendBySelf)

            // Cloning keeps every constraint of the layout. Only the horizontal anchors of the
            // avatar, body, progress bar and failed icon are changed below.
            val constraintSet = ConstraintSet()
            constraintSet.clone(layout)
            // Own message: the avatar goes against the parent's right edge, the body to its left,
            // and both state icons to the left of the body. Each opposite side is cleared first.
            // If a view kept both its left and right constraints, ConstraintLayout would centre it
            // between the two anchors.
            if (sendBySelf) {
                constraintSet.clear(R.id.author_head_pic_view, ConstraintSet.LEFT)
                constraintSet.connect(
                    R.id.author_head_pic_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
                    context.dimen(R.dimen.im_chatroom_msg_author_head_margin_to_parent)
                )
                constraintSet.clear(R.id.body_container_view, ConstraintSet.LEFT)
                constraintSet.connect(
                    R.id.body_container_view, ConstraintSet.RIGHT, R.id.author_head_pic_view, ConstraintSet.LEFT,
                    context.dimen(R.dimen.im_chatroom_msg_body_margin_to_head)
                )
                constraintSet.clear(R.id.pending_progressbar_view, ConstraintSet.LEFT)
                constraintSet.connect(
                    R.id.pending_progressbar_view, ConstraintSet.RIGHT, R.id.body_container_view, ConstraintSet.LEFT,
                    context.dimen(R.dimen.im_chatroom_msg_state_icon_margin_to_body)
                )
                constraintSet.clear(R.id.failed_icon_view, ConstraintSet.LEFT)
                constraintSet.connect(
                    R.id.failed_icon_view, ConstraintSet.RIGHT, R.id.body_container_view, ConstraintSet.LEFT,
                    context.dimen(R.dimen.im_chatroom_msg_state_icon_margin_to_body)
                )
            } else {
                // Other user's message: the same four views are mirrored onto left-side anchors,
                // again clearing the opposite side first.
                constraintSet.clear(R.id.author_head_pic_view, ConstraintSet.RIGHT)
                constraintSet.connect(
                    R.id.author_head_pic_view, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
                    context.dimen(R.dimen.im_chatroom_msg_author_head_margin_to_parent)
                )
                constraintSet.clear(R.id.body_container_view, ConstraintSet.RIGHT)
                constraintSet.connect(
                    R.id.body_container_view, ConstraintSet.LEFT, R.id.author_head_pic_view, ConstraintSet.RIGHT,
                    context.dimen(R.dimen.im_chatroom_msg_body_margin_to_head)
                )
                constraintSet.clear(R.id.pending_progressbar_view, ConstraintSet.RIGHT)
                constraintSet.connect(
                    R.id.pending_progressbar_view, ConstraintSet.LEFT, R.id.body_container_view, ConstraintSet.RIGHT,
                    context.dimen(R.dimen.im_chatroom_msg_state_icon_margin_to_body)
                )
                constraintSet.clear(R.id.failed_icon_view, ConstraintSet.RIGHT)
                constraintSet.connect(
                    R.id.failed_icon_view, ConstraintSet.LEFT, R.id.body_container_view, ConstraintSet.RIGHT,
                    context.dimen(R.dimen.im_chatroom_msg_state_icon_margin_to_body)
                )
            }
            // Nothing changes on screen until the edited set is written back to the layout here.
            constraintSet.applyTo(layout)
        }

        /**
         * Loads the avatar at size x size pixels and shows the default head icon both while
         * loading and when the load fails.
         */
        protected fun bindHeadPic(viewHolder: ViewHolder, context: Context, size: Int, authorHeadPicUrl: String) {
            viewHolder.findViewById<ImageView>(R.id.author_head_pic_view).let {
                ImageLoader.of(context)
                        .load(authorHeadPicUrl)
                        .override(size, size)
                        .placeholder(R.drawable.default_head_icon)
                        .error(R.drawable.default_head_icon)
                        .into(it)
            }
        }

        protected fun bindAuthorName(viewHolder: ViewHolder, authorName: String) {
            viewHolder.findViewById<TextView>(R.id.author_name_view).text = authorName
        }

        /**
         * Sets the extra1 text and applies the shared visibility rule to the same view.
         */
        protected fun bindGameExtra1(
            viewHolder: ViewHolder,
            sendBySelf: Boolean,
            authorExtra1: String,
            authorExtra2: String,
            authorTagText: String
        ) {
            val view = viewHolder.findViewById<TextView>(R.id.author_game_extra_1_view)
            view.text = authorExtra1
            view.visibility = if (sendBySelf || (authorExtra1.isEmpty() && authorExtra2.isEmpty() && authorTagText.isEmpty())) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        /**
         * Looks up the shared cache first. On a miss it builds a rounded drawable using the corner
         * radius dimension and stores it, so later rows with this colour reuse it.
         */
        protected fun bindTagBackground(viewHolder: ViewHolder, color: Int) {
            val view = viewHolder.findViewById<TextView>(R.id.author_game_extra_3_view)
            var drawable = tagBkgDrawableCache[color]
            if (drawable == null) {
                drawable = ChatDisplayHelper.createTagBkgDrawable(
                    view.context.dimen(R.dimen.im_chatroom_msg_author_tag_bkg_corner_radius),
                    color
                )
                tagBkgDrawableCache[color] = drawable
            }
            view.backgroundDrawable = drawable
        }

        /**
         * PENDING shows only the progress bar and FAILED shows only the failed icon, so the two
         * are never visible together. Any other state hides both. The bean argument is used only
         * in the log line.
         */
        protected fun bindSendStateView(viewHolder: ViewHolder, sendState: SendState, bean: ChatMessage) {
            Log.v("dev-test", "[onPayload_sendState] sendState=$sendState, bean=${bean.hashCode()}@$bean")
            viewHolder.findViewById<View>(R.id.pending_progressbar_view).visibility =
                if (sendState == SendState.PENDING) View.VISIBLE else View.GONE
            viewHolder.findViewById<View>(R.id.failed_icon_view).visibility =
                if (sendState == SendState.FAILED) View.VISIBLE else View.GONE
        }

        protected fun bindMsgUserId(viewHolder: ViewHolder, context: Context, msgUserId: String) {
        }
    }

    /**
     * Resolved from dimensions once per item on first use, then reused as the avatar load size.
     */
    protected val authorHeadSizeInPX: Int by lazy {
        context.dimen(R.dimen.im_chatroom_message_author_head_size)
    }

    /**
     * The layout inflated into the body stub the first time a row view is bound.
     */
    abstract fun getBodyLayoutId(): Int

    /**
     * Called after the body stub is inflated, on every full bind and on every payload bind.
     */
    abstract fun bindBody(viewHolder: ViewHolder)

    /**
     * 点击消息体时回调
     */
    abstract fun bindBodyView(body: View)

    /**
     * Each read queries the property again. The stored value maps a message id to the action run
     * on retry confirmation. Without it, the retry does nothing.
     */
    private val retryHandler: (String) -> (() -> Unit)
        get() = getProperty(Property.retry_handler_builder.name) as? ((String) -> (() -> Unit)) ?: { _: String -> {} }

    /**
     * Each read queries the property again; a missing property gives a no-op.
     */
    private val boardHideAction: () -> Unit
        get() = getProperty(Property.board_hider.name) as? (() -> Unit) ?: {}
    private val emotionHideAction: () -> Unit
        get() = getProperty(Property.emotion_or_soft_input_hider.name) as? (() -> Unit) ?: {}

    /**
     * Without a builder, the menu uses a plain DsAdapterBase for the context.
     */
    private val adapterBuilder: (Context) -> DsAdapterBase
        get() = getProperty(Property.base_bean_adapter_builder.name) as? ((Context) -> DsAdapterBase)
            ?: { DsAdapterBase(it) }

    /**
     * The provider receives this item. A missing provider or a null result gives 0, which makes
     * the five-minute rule show the time.
     */
    private val prevUserMsgTimestamp: Long
        get() = (getProperty(Property.prev_user_msg_timestamp_provider.name) as? ((ChatUserMsgItem<*>) -> Long?))
            ?.invoke(this) ?: 0L

    /**
     * Defaults to false, so without a querier the report entry never appears.
     */
    private val allowReportQuerier: () -> Boolean
        get() = getProperty(Property.allow_report_querier.name) as? (() -> Boolean) ?: { false }

    /**
     * Defaults to an empty string. The value is used for the mute status request.
     */
    private val roomId: String
        get() = getProperty(Property.room_id.name) as? String ?: ""

    /**
     * Falls back to a fresh RoomInfo(). Its permissions then decide whether the block and mute
     * entries are offered.
     */
    private val roomInfo: RoomInfo
        get() {
            return (getProperty(Property.room_info_provider.name) as? (() -> RoomInfo?))?.invoke() ?: RoomInfo()
        }

    /**
     * Without a stored logger, each read creates a new Logger tagged "im".
     */
    protected val logger: Logger
        get() = getProperty(Property.logger.name) as? Logger ?: Logger("im")

    /**
     * Own and other users' messages share this layout; bindAlignment flips it at bind time.
     */
    override fun getLayoutId(): Int {
        return R.layout.listitem_im_chatroom_other_user_msg
    }

    /**
     * Click listeners are set before anything else. bindAuthor already realigns through
     * bindNameAndExtras, so the bindAlignment call below normally returns early on the tag check.
     */
    override fun bindView(viewHolder: ViewHolder, position: Int) {
        super.bindView(viewHolder, position)

        bindClickListeners(viewHolder)

        bindTimestamp(viewHolder)
        bindAuthor(viewHolder)
        bindSendState(viewHolder)
        bindAlignment(viewHolder, context, bean.sendBySelf)

        // Null payloads tell the body step that this is a full bind.
        bindViewAndPayload(viewHolder, null)
    }

    /**
     * A null payloads list is left to the base class. Otherwise only the fields named in Set
     * payloads are rebound, and the body is always rebound afterwards.
     */
    override fun bindWithPayloads(holder: ViewHolder, position: Int, payloads: MutableList<Any>?) {
        if (null == payloads) {
            super.bindWithPayloads(holder, position, payloads)
            return
        }

        // FIXME: 按需重新bindClickListeners()，当前全部重新绑定了
        bindClickListeners(holder)

        // Payloads that are not Sets are skipped here but still reach the body step. Strings
        // without a branch are ignored. A key repeated across sets is rebound once per occurrence.
        payloads.forEach {
            if (it !is Set<*>) {
                return@forEach
            }

            it.forEach {
                when (it) {
                    "timestampInMS" -> {
                        // Reads the previous timestamp from the provider at this moment, so a
                        // change to the neighbouring message is picked up.
                        bindTimestampText(holder, prevUserMsgTimestamp, bean.timestampInMS)
                    }
                    "sendBySelf" -> {
                        bindNameAndExtras(
                            holder,
                            context,
                            bean.sendBySelf,
                            bean.authorExtra1,
                            bean.authorExtra2,
                            bean.authorTagText
                        )
                    }
                    "msgUserId" -> {
                        bindMsgUserId(holder, context, bean.msgUserId)
                    }
                    "authorHeadPicUrl" -> {
                        bindHeadPic(holder, context, authorHeadSizeInPX, bean.authorHeadPicUrl)
                    }
                    "authorName" -> {
                        bindAuthorName(holder, bean.authorName)
                    }
                    "authorExtra1" -> {
                        bindGameExtra1(
                            holder,
                            bean.sendBySelf,
                            bean.authorExtra1,
                            bean.authorExtra2,
                            bean.authorTagText
                        )
                    }
                    "authorExtra2" -> {
                        bindGameExtra2(
                            holder,
                            bean.sendBySelf,
                            bean.authorExtra1,
                            bean.authorExtra2,
                            bean.authorTagText
                        )
                    }
                    "authorTagText" -> {
                        bindGameExtras(
                            holder,
                            bean.sendBySelf,
                            bean.authorExtra1,
                            bean.authorExtra2,
                            bean.authorTagText
                        )
                    }
                    "authorTagTextColor" -> {
                        bindTagTextColor(holder, bean.authorTagTextColor)
                    }
                    "authorTagBkgColor" -> {
                        bindTagBackground(holder, bean.authorTagBkgColor)
                    }
                    "sendState" -> {
                        bindSendStateView(holder, bean.sendState, bean)
                    }
                }
            }
        }
        // Calling the stub step again does no harm: once inflated, the stub has left the container
        // and is no longer found.
        bindViewAndPayload(holder, payloads)
    }

    /**
     * A row leaving the screen hides the emoji or soft-input panel and the board panel.
     */
    override fun onRecycle() {
        super.onRecycle()

        emotionHideAction()
        boardHideAction()
    }

    private fun bindViewAndPayload(viewHolder: ViewHolder, payloads: List<Any>?) {
        inflateBodyStub(viewHolder)

        bindBodyPayload(viewHolder, payloads)
    }

    /**
     * Replaces the listeners on each call. The lambdas read bean when clicked, so a recycled view
     * acts on the item that owns it at that time. An avatar click opens the person page scheme
     * with msgUserId.
     */
    protected fun bindClickListeners(viewHolder: ViewHolder) {
        viewHolder.findViewById<ImageView>(R.id.author_head_pic_view).setOnClickListener {
            OpenSDK.peekInstance().handle(context,
                context.resources.getString(R.string.app_page_scheme) + "://person_page?userId=${bean.msgUserId}")
        }

        // A tap on the failed icon asks for confirmation. The retry action passed as the confirm
        // callback is built from msgId at tap time.
        val failedIconView = viewHolder.findViewById<View>(R.id.failed_icon_view)
        failedIconView.setOnClickListener(object : BaseOnClickListener() {
            override fun onViewClick(view: View?) {
                Log.v("dev-test", "[onClickRetry]")

                ConfirmDialogHelper.showConfirmDialog(
                    failedIconView.context,
                    AppUtils.getString(R.string.base_user_msg_item),
                    AppUtils.getString(R.string.common_share_cancel),
                    AppUtils.getString(R.string.base_user_msg_item_1),
                    retryHandler(bean.msgId)
                )
            }
        })

        // The panels are hidden before the subclass click handler runs.
        val body = viewHolder.findViewById<View>(R.id.body_container_view)
        body.setOnClickListener {
            emotionHideAction()
            boardHideAction()
            bindBodyView(it)
        }
        // Returns showContextMenu's result, so the long press is consumed only when a popup
        // actually opens.
        body.setOnLongClickListener {
            showContextMenu(it)
        }
    }

    /**
     * 显示上下文菜单
     *
     * 长按消息体的时候，弹出菜单并定位在该消息体旁边
     *
     * @param v 菜单定位所依附的消息体布局
     */
    private fun showContextMenu(v: View): Boolean {
        // Each long press builds a fresh adapter and fresh menu items.
        val adapter: FeedAdapter = adapterBuilder(context)

        // Offered only when the bean implements Copyable.
        val copyMenu = (bean as? Copyable)?.let {
            CopyMenuItem(context, it).apply {
                setVisible(true)
            }
        }

        // Needs the querier to allow reporting and the message to come from another user.
        val reportMenu = ReportMenuItem(context, bean)
            .takeIf { allowReportQuerier() && !bean.sendBySelf }
            ?.apply {
                setVisible(true)
            }

        // Needs the block permission in the room's permissions and another user's message. The
        // entry shows at once, and the blocked flag is filled in when the query returns. Callbacks
        // after the host is destroyed are dropped. A nonzero code leaves the entry in its initial
        // state. This query uses roomInfo.orgId, while the mute query uses roomId.
        val blackMenu = BlackMenuItem(context, bean)
            .takeIf { RoomPermission.BLACK_USER.containsPermission(roomInfo.permissions) && !bean.sendBySelf }
            ?.also { menuItem ->
                menuItem.setVisible(true)

                // query status
                postGetBlackStatusReq(
                    logger,
                    roomInfo.orgId, bean.msgUserId,
                    DataLoader.Callback2<IMGetBlackStatusRsp> { code, _, rsp ->
                        if ((context as? Destroyable)?.alreadyDestroyed() == true) {
                            return@Callback2
                        }

                        if (code == 0) {
                            menuItem.setVisible(true)
                            menuItem.isBlocked(rsp.blacked)
                            notifyItemChanged(menuItem)
                        }
                    }
                )
            }

        // Same pattern as the block entry, gated by the mute permission, with the muted flag set
        // from the response.
        val muteMenu = MuteMenuItem(context, bean)
            .takeIf { RoomPermission.MUTE_USER.containsPermission(roomInfo.permissions) && !bean.sendBySelf }
            ?.also { menuItem ->
                menuItem.setVisible(true)

                // query status
                postGetMuteStatusReq(
                    logger,
                    roomId, bean.msgUserId,
                    DataLoader.Callback2<IMGetMuteStatusRsp> { code, _, rsp ->
                        if ((context as? Destroyable)?.alreadyDestroyed() == true) {
                            return@Callback2
                        }

                        if (code == 0) {
                            menuItem.setVisible(true)
                            menuItem.isMuted(rsp.muted)
                            notifyItemChanged(menuItem)
                        }
                    }
                )
            }

        // Absent entries are dropped, and the order is copy, report, block, mute. With no entries
        // the long press is not consumed and no popup appears.
        adapter.setItems(listOfNotNull(copyMenu, reportMenu, blackMenu, muteMenu))
        if (adapter.getDataCount() <= 0) {
            return false
        }

        // Inflated with no parent, so the root's XML layout params are ignored. The popup itself
        // is sized to wrap content.
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.layout_im_chatroom_context_popup, null)!!
        val menuListView = contentView.findViewById<RecyclerView>(R.id.menu_list_view)!!
        menuListView.layoutManager =
            LinearLayoutManager(menuListView.context!!, LinearLayoutManager.HORIZONTAL, false)
        menuListView.adapter = adapter

        // Focusable, with a transparent background and outside touch enabled, so tapping outside
        // closes the popup.
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(0))
            isOutsideTouchable = true
        }

        // Any menu click closes the popup.
        adapter.setOnItemClickListener(FeedAdapter.MenuClickListener { _, _ ->
            popupWindow.dismiss()

            false
        })

        // Stops before showing a window over a host that is already destroyed.
        if ((context as? Destroyable)?.alreadyDestroyed() == true) {
            return false
        }

        // 获得 contentView 尺寸信息
        popupWindow.contentView.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Places the popup below the body by its height plus a top margin.
        val offsetY =
            v.height + context.dimen(R.dimen.im_chatroom_context_popup_margin_top)

        // The body's top-left corner in screen coordinates, used below as the anchor.
        val location = IntArray(2) { 0 }
        v.getLocationOnScreen(location)

        // Example: body left 800, body width 200, popup width 300, padding 10. An own message
        // gives 800 - 100 + 10 = 710, so the popup's right edge (1010) sits one padding past the
        // body's right edge. Another user's message gives 790, one padding left of the body. The
        // padding offsets the nine-patch padding of the popup background.
        val offsetX = if (bean.sendBySelf) {
            location[0] - (popupWindow.contentView.measuredWidth - v.width) + context.dimen(R.dimen.im_chatroom_context_popup_ninepatch_padding_horz)
        } else {
            location[0] - context.dimen(R.dimen.im_chatroom_context_popup_ninepatch_padding_horz)
        }

        // With NO_GRAVITY the offsets are screen coordinates from the top-left, so the popup
        // appears just under the body.
        popupWindow.showAtLocation(
            v,
            Gravity.NO_GRAVITY,
            offsetX,
            location[1] + offsetY
        )
        return true
    }

    /**
     * Only a ViewStub that is the first child of the body container is inflated. After inflation
     * the stub is gone from the container, so later calls find no stub and do nothing.
     */
    protected fun inflateBodyStub(viewHolder: ViewHolder) {
        val bodyStub =
            viewHolder.findViewById<ViewGroup>(R.id.body_container_view)?.getChildAt(0) as? ViewStub
        bodyStub?.let {
            it.layoutResource = getBodyLayoutId()
            it.inflate()
        }
    }

    /**
     * Delegates to the subclass's bindBody on every call.
     */
    protected fun bindBodyPayload(viewHolder: ViewHolder, payloads: List<Any>?) {
        bindBody(viewHolder)
    }

    protected fun bindTimestamp(viewHolder: ViewHolder) {
        bindTimestampText(viewHolder, prevUserMsgTimestamp, bean.timestampInMS)
    }

    /**
     * All three extra binders set the extra_1 visibility with the same rule, so their order does
     * not change the result. bindNameAndExtras also realigns the row.
     */
    protected fun bindAuthor(viewHolder: ViewHolder) {
        bindHeadPic(viewHolder, context, authorHeadSizeInPX, bean.authorHeadPicUrl)
        bindMsgUserId(viewHolder, context, bean.msgUserId)
        bindAuthorName(viewHolder, bean.authorName)
        bindNameAndExtras(
            viewHolder,
            context,
            bean.sendBySelf,
            bean.authorExtra1,
            bean.authorExtra2,
            bean.authorTagText
        )
        bindGameExtra1(
            viewHolder,
            bean.sendBySelf,
            bean.authorExtra1,
            bean.authorExtra2,
            bean.authorTagText
        )
        bindGameExtra2(
            viewHolder,
            bean.sendBySelf,
            bean.authorExtra1,
            bean.authorExtra2,
            bean.authorTagText
        )
        bindGameExtras(
            viewHolder,
            bean.sendBySelf,
            bean.authorExtra1,
            bean.authorExtra2,
            bean.authorTagText
        )
        bindTagTextColor(viewHolder, bean.authorTagTextColor)
        bindTagBackground(viewHolder, bean.authorTagBkgColor)
    }

    /**
     * Applies the bean's current send state to the progress and failed-icon views.
     */
    protected fun bindSendState(viewHolder: ViewHolder) {
        bindSendStateView(viewHolder, bean.sendState, bean)
    }
}
