/*
 * Binds the header row of a user profile list: nickname, avatar, follow buttons, message, settings
 * and history buttons, and an identity roulette. Every decision reads the DsContext keys
 * "mIsGuest", "mUserId" and "mGuestId", and the Boolean guest flag picks which buttons show,
 * whether the follow UI appears and whether identity events apply. bindViewHolder rewires the
 * views on every bind but builds the roulette only once. Roulette data that arrives before that
 * first bind is parked in pendingRoulette and replayed. Attaching the item view subscribes to the
 * message red-point node and the EventBus, and detaching undoes both. Follow taps flip the buttons
 * at once and call the moment service; its callback either broadcasts the new state or restores
 * the buttons and shows a toast.
 */
package com.tencent.wegame.individual.profile

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.redpointtree.RedPointListener
import com.github.redpointtree.RedPointManager
import com.github.redpointtree.RedPointNode
import com.tencent.wegame.core.AppRouter
import com.tencent.privaza.core.StringRes
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.core.report.EventReporter
import com.tencent.wegame.core.report.UserEventIds
import com.tencent.wegame.core.view.BadgeView
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.privaza.datasource.DataSourceView
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.privaza.framework.common.device.FontCache
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.imageloader.glide.CircleCropTransform
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.framework.common.videoreport.NetType
import com.tencent.privaza.framework.common.videoreport.VideoReportUtils
import com.tencent.wegame.framework.resource.IdentityBean
import com.tencent.wegame.individual.DimenRes
import com.tencent.privaza.individual.DrawableIds
import com.tencent.privaza.individual.IndividualResourceIds
import com.tencent.privaza.individual.IndividualViewIds
import com.tencent.wegame.individual.LayoutRes
import com.tencent.wegame.individual.header.FloatDetailPanel
import com.tencent.wegame.individual.header.IdentityItemHolderFactory
import com.tencent.wegame.individual.header.IdentityRouletteTouch
import com.tencent.wegame.individual.header.reportHeaderEvent
import com.tencent.privaza.individual.header.roulette.RouletteBack
import com.tencent.privaza.individual.header.roulette.RouletteCover
import com.tencent.privaza.individual.header.roulette.RouletteFloat
import com.tencent.privaza.individual.header.roulette.RouletteLayout
import com.tencent.privaza.individual.header.roulette.TouchManuallyListener
import com.tencent.privaza.individual.view.UserInfoDialog
import com.tencent.privaza.main.individual_api.GamerInfo
import com.tencent.wegame.service.business.EventCallback
import com.tencent.wegame.service.business.MomentServiceProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.common.list.adapter.core.DsContext
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder
import app.service.ServiceManager
import java.util.Properties

/**
 * List item for the profile header; mContext is used for dialogs, routing and event reports, while
 * ctx supplies page data by key and must hold "mIsGuest" as a Boolean for the casts below to
 * succeed.
 */
class UserHeaderItem(val mContext: Context, val ctx: DsContext) : DsItem(mContext) {

    /**
     * Set from outside; while null, bindViewHolder skips bindUserInfo and avatar or user-area taps
     * do nothing; its info.watch_status is updated in place by the "lego_event_sub_status_changed"
     * event.
     */
    var gamerInfo: GamerInfo? = null

    /**
     * Created once in the first bind from the roulette float view; onIdentityChanged forwards
     * identity on/off changes to it.
     */
    private var rouletteManager: FloatDetailPanel? = null
    /**
     * Null until the first bind; updateRoulette uses this null to decide whether to queue data,
     * and setRouletteData silently does nothing before then.
     */
    private var rouletteLayout: RouletteLayout? = null
    /**
     * Looked up again on every bind; setMessageCount writes the red-point count into it.
     */
    private var unreadBadge: BadgeView? = null
    /**
     * Resolved lazily in subscribeMessages and kept, so later attaches reuse the same node.
     */
    private var messageNode: RedPointNode? = null
    /**
     * Kept as one instance so the listener removed on detach is the same object that was added on
     * attach.
     */
    private var messageListener: RedPointListener? = null
    /**
     * Guards the one-time roulette and attach-listener setup in bindViewHolder.
     */
    private var rouletteInited = false
    /**
     * Holds only the latest (index, list) pair sent before the roulette exists; a second early
     * call overwrites the first.
     */
    private var pendingRoulette: Pair<Int, ArrayList<IdentityBean>>? = null

    /**
     * Badge for new honor titles; setNewTitleNum writes it and a tap on the honor title clears it
     * to 0.
     */
    private var newTitleBadge: BadgeView? = null

    /**
     * Given to the roulette layout so a manual touch on the roulette reports a header event tagged
     * with the guest id.
     */
    private val touchManuallyListener = object : TouchManuallyListener {
        override fun onTouchManually() {
            reportHeaderEvent("18001001", ctx.getContextData("mGuestId") as String?)
        }
    }

    private val attachStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View?) {
            subscribeMessages()
            EventBus.getInstance().register(this@UserHeaderItem)
        }

        override fun onViewDetachedFromWindow(v: View?) {
            unsubscribeMessages()
            EventBus.getInstance().unregister(this@UserHeaderItem)
        }
    }

    /**
     * One listener shared by several header views; it dispatches on the view id, and a view whose
     * id has no branch here is ignored.
     */
    private val clickListener = View.OnClickListener { view ->
        if (view == null) {
            return@OnClickListener
        }

        when (view.id) {
            IndividualViewIds.user_area -> {
                //点击用户头像弹出
                gamerInfo?.let {
                    // Builds the profile popup with a transparent background and full alpha, and
                    // anchors it below the tapped view, shifted right by left_margin_popup.
                    val userInfoDialog = UserInfoDialog(mContext, ctx.getContextData("mUserId") as String?, ctx.getContextData("mGuestId") as String?, it)
                    userInfoDialog.setBackgroundDrawable(ColorDrawable(0))
                    userInfoDialog.isOutsideTouchable = true
                    userInfoDialog.setTouchInterceptEnabled(true)
                    userInfoDialog.isTouchable = true
                    userInfoDialog.elevation = 5.0f
                    userInfoDialog.setBackgroundAlpha(1.0f)
                    view.getLocationOnScreen(IntArray(2))
                    userInfoDialog.showAsDropDown(view, context.resources.getDimensionPixelSize(DimenRes.left_margin_popup), 0)
                }
            }
            IndividualViewIds.mygame_area -> {
                //我的游戏
                mContext?.let {
                    ctx.getContextData<Any>("mUserId")?.let {
                        ServiceManager.getService(ReportServiceProtocol::class.java)
                            .traceEvent(mContext, "16006001", Properties().apply {
                                // "isself" is 0 on a guest page and 1 on the owner's own page.
                                put("isself", if (ctx.getContextData("mIsGuest") as Boolean) 0 else 1)
                            })
                        // Produces "<scheme>://mygame_activity?guestId=…&userId=…" from the app
                        // scheme resource and both context ids.
                        val builder = Uri.Builder().scheme(mContext.getString(StringRes.app_page_scheme))
                        builder.authority("mygame_activity")
                            .appendQueryParameter("guestId", ctx.getContextData("mGuestId") as String?)
                            .appendQueryParameter("userId", ctx.getContextData("mUserId") as String?)
                        AppRouter.openUri(mContext, builder.build().toString())
                    }
                }
            }
            IndividualViewIds.mymoment_area -> {
                mContext?.let {
                    // Both ids must be present before anything is reported or opened; if either is
                    // missing the tap does nothing.
                    ctx.getContextData<Any>("mUserId")?.let {
                        ctx.getContextData<Any>("mGuestId")?.let {
                            //点击动态成功后进入个人动态页面
                            ServiceManager.getService(ReportServiceProtocol::class.java)
                                .traceEvent(mContext, "16007001", Properties().apply {
                                    put("isself", if (ctx.getContextData("mIsGuest") as Boolean) 0 else 1)
                                })
                            // The id is concatenated without encoding; for example, on a guest
                            // page with mGuestId "g1" this opens
                            // "<scheme>://owner_main?userId=g1", otherwise it opens the page for
                            // mUserId.
                            AppRouter.openUri(
                                mContext,
                                AppUtils.getString(IndividualResourceIds.app_page_scheme) + "://owner_main?userId=" + if ((ctx.getContextData("mIsGuest") as Boolean)) {
                                    ctx.getContextData("mGuestId") as String?
                                } else {
                                    ctx.getContextData("mUserId") as String?
                                }
                            )
                        }
                    }
                }
            }
            IndividualViewIds.honor_title_btn -> {
                //点击荣誉头衔
                setNewTitleNum(0)
                val sessionService = ServiceManager.getService(SessionServiceProtocol::class.java)
                val reporter = ServiceManager.getService(ReportServiceProtocol::class.java)
                reporter.traceEvent(context, "16011005", Properties().apply {
                    put("isself", if (ctx.getContextData("mIsGuest") as Boolean) 0 else 1)
                })
                // On a guest page the title page is opened for the guest id; on the owner's page
                // it uses the session's userId.
                if((ctx.getContextData("mIsGuest") as Boolean)){
                    val guestId = ctx.getContextData("mGuestId") as String?
                    val url = context.getString(StringRes.app_page_scheme) +
                            "://usertitle_activity?myUserId=" + guestId + "&confirm_login=1"
                    // Requires the item's context to be an Activity, because the cast is
                    // unchecked.
                    OpenSDK.peekInstance().handle(context as Activity, url)
                }else{
                    val hostId = sessionService.userId
                    val url = context.getString(StringRes.app_page_scheme) +
                            "://usertitle_activity?myUserId=" + hostId + "&confirm_login=1"
                    OpenSDK.peekInstance().handle(context as Activity, url)
                }

            }

            IndividualViewIds.msg_Btn -> {
                // 跳转消息箱
                val reportServiceProtocol = ServiceManager.getService(ReportServiceProtocol::class.java)
                reportServiceProtocol.traceEvent((context as Activity), "08002001", Properties())
                // The URL joins two string resources as "<scheme>://<host_im_msgbox>"; the same
                // Activity precondition applies to both casts.
                val url = context?.resources?.getString(IndividualResourceIds.app_page_scheme) + "://" + context.resources.getString(IndividualResourceIds.host_im_msgbox)
                OpenSDK.peekInstance().handle((context as Activity), url)
            }
            IndividualViewIds.history_Btn -> {
                // 跳转历史记录
                context?.let {
                    ctx.getContextData<Any>("mUserId")?.let {
                        ctx.getContextData<Any>("mGuestId")?.let {
                            val reportServiceProtocol = ServiceManager.getService(ReportServiceProtocol::class.java)
                            // The history report carries both the user id and the isself flag.
                            reportServiceProtocol.traceEvent(context as Activity, "16010001", Properties().apply {
                                put("userId", ctx.getContextData("mUserId"))
                                put("isself", if (ctx.getContextData("mIsGuest") as Boolean) 0 else 1)
                            })
                            // The history route takes no query parameters, so the ids gate the tap
                            // but are never passed on.
                            val scheme = Uri.Builder()
                            scheme.scheme(context.resources.getString(StringRes.app_page_scheme))
                            scheme.authority("history_collect_feeds")
                            AppRouter.openUri(context as Activity, scheme.build().toString())
                        }
                    }
                }

            }
            IndividualViewIds.setting_Btn -> {
                //设置
                context?.let {
                    ctx.getContextData<Any>("mUserId")?.let {
                        // The settings report includes only userId; the route below passes the
                        // same id as its single query parameter.
                        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context as Activity, "16003001", Properties().apply {
                            put("userId", ctx.getContextData("mUserId"))
                        })
                        EventReporter.trackEvent(UserEventIds.personalpage_firstpage.setting_click)
                        val builder = Uri.Builder()
                        builder.scheme(context.resources.getString(IndividualResourceIds.app_page_scheme))
                        builder.authority("individual_setting")
                        builder.appendQueryParameter("userId", ctx.getContextData("mUserId") as String?)
                        AppRouter.openUri(context as Activity, builder.build().toString())
                    }
                }
            }
        }
    }

    @Subscribe(topic = "EVENT_IDENTITY_CHANGE")
    fun onIdentityChanged(map: Map<String, Any?>) {

        // Identity changes apply only to the owner's page; guest pages keep the roulette as
        // loaded.
        if (ctx.getContextData("mIsGuest") as Boolean) {
            return
        }
        // The map must hold Int values for "id" and "isOn"; for example, id=3 with isOn=1 sets
        // is_on 1 on tag 3 and 0 on every other identity tag, while isOn=0 turns them all off.
        val id = map["id"] as Int
        val isOn = map["isOn"] as Int
        // Only tags whose bean is an IdentityBean are touched, and nothing happens before the
        // roulette exists.
        val list = rouletteLayout?.tags
        list?.forEach {
            val bean = it.bean
            if (bean is IdentityBean) {
                bean.is_on = if (bean.id == id) isOn else 0
            }
        }
        rouletteManager?.onIdentityUpdated(id, isOn)
    }

    /**
     * Subscribes to the two host events that onEvent handles.
     */
    override fun subscribeHostEvents() {
        subscribeEvent("hostVisible")
        subscribeEvent("lego_event_sub_status_changed")
    }

    override fun getLayoutId(): Int {
        return LayoutRes.layout_user_center_header
    }

    override fun onEvent(sender: Any?, event: String?, data: Any?) {
        when (event) {
            "hostVisible" -> {
                // A visible host calls fling(0f) on the roulette, a hidden one stops its
                // auto-rotation, and data that is not a Boolean changes nothing.
                if (data == true) {
                    rouletteLayout?.fling(0f)
                } else if (data == false) {
                    rouletteLayout?.stopAutoRotate()
                }
            }
            "lego_event_sub_status_changed" -> {
                // Only a map whose "guestId" equals this page's guest id is applied; this includes
                // the broadcast sent by followUser, so the cached watch_status matches the next
                // bind.
                val userId = ctx.getContextData("mGuestId") as String?
                val map = (data as? Map<*, *>)?.takeIf { it["guestId"] == userId }
                if (map != null) {
                    gamerInfo?.info?.let {
                        it.watch_status = if (map["isFollow"] == true) 1 else 0
                    }
                }

            }
        }
    }

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Runs on every bind: the listeners and the user info are reapplied each time, while the
        // roulette setup inside the guard runs only once.
        val itemView = viewHolder.itemView

        newTitleBadge = itemView.findViewById<BadgeView>(IndividualViewIds.new_title_num)
        // Tapping the avatar opens the same popup as the user-area branch, but it is always
        // anchored to the user_area layout rather than to the avatar.
        itemView.findViewById<RoundedImageView>(IndividualViewIds.user_head_pic).setOnClickListener {
            //点击用户头像弹出
            gamerInfo?.let {
                val userInfoDialog = UserInfoDialog(mContext, ctx.getContextData("mUserId") as String?, ctx.getContextData("mGuestId") as String?, it)
                userInfoDialog.setBackgroundDrawable(ColorDrawable(0))
                userInfoDialog.isOutsideTouchable = true
                userInfoDialog.setTouchInterceptEnabled(true)
                userInfoDialog.isTouchable = true
                userInfoDialog.elevation = 5.0f
                userInfoDialog.setBackgroundAlpha(1.0f)
                val location = IntArray(2)
                itemView.findViewById<LinearLayout>(IndividualViewIds.user_area).getLocationOnScreen(location)
                userInfoDialog.showAsDropDown(itemView.findViewById<LinearLayout>(IndividualViewIds.user_area), context.resources.getDimensionPixelSize(DimenRes.left_margin_popup), 0)
            }

        }
        itemView.findViewById<LinearLayout>(IndividualViewIds.user_area).setOnClickListener(clickListener)
        itemView.findViewById<RelativeLayout>(IndividualViewIds.mygame_area).setOnClickListener(clickListener)
        itemView.findViewById<RelativeLayout>(IndividualViewIds.mymoment_area).setOnClickListener(clickListener)
        itemView.findViewById<TextView>(IndividualViewIds.honor_title_btn).setOnClickListener(clickListener)

        // Without gamerInfo the nickname, avatar, follow state and USER_INFO post are all skipped.
        gamerInfo?.let {
            bindUserInfo(itemView, it)
        }

        // Guest pages hide settings, history and messages; the owner's page shows messages and
        // settings, keeps history hidden while still wiring its click, and hides the follow
        // button.
        if (ctx.getContextData("mIsGuest") as Boolean) {
            itemView.findViewById<ImageView>(IndividualViewIds.setting_Btn).visibility = View.GONE
            itemView.findViewById<ImageView>(IndividualViewIds.history_Btn).visibility = View.GONE
            itemView.findViewById<ImageView>(IndividualViewIds.msg_Btn).visibility = View.GONE

        } else {
            itemView.findViewById<ImageView>(IndividualViewIds.msg_Btn).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(IndividualViewIds.msg_Btn).setOnClickListener(clickListener)

            itemView.findViewById<ImageView>(IndividualViewIds.setting_Btn).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(IndividualViewIds.setting_Btn).setOnClickListener(clickListener)

            itemView.findViewById<ImageView>(IndividualViewIds.history_Btn).visibility = View.GONE
            itemView.findViewById<ImageView>(IndividualViewIds.history_Btn).setOnClickListener(clickListener)

            itemView.findViewById<TextView>(IndividualViewIds.tv_follow).visibility = View.GONE
        }
        // These two areas are hidden here whatever the guest flag, after their click listeners
        // were set above.
        itemView.findViewById<RelativeLayout>(IndividualViewIds.mygame_area).visibility = View.GONE
        itemView.findViewById<RelativeLayout>(IndividualViewIds.mymoment_area).visibility = View.GONE

        unreadBadge = itemView.findViewById(IndividualViewIds.msg_box_unread)

        // Removing before adding keeps at most one attach listener on the item view.
        if (!rouletteInited) {
            itemView.removeOnAttachStateChangeListener(attachStateListener)
            itemView.addOnAttachStateChangeListener(attachStateListener)
            val rouletteBack = itemView.findViewById(IndividualViewIds.roulette_back) as RouletteBack
            val layout = itemView.findViewById(IndividualViewIds.roulette_layout) as RouletteLayout
            rouletteLayout = layout

            val touch = itemView.findViewById(IndividualViewIds.roulette_touch) as IdentityRouletteTouch
            val cover = itemView.findViewById(IndividualViewIds.roulette_cover) as RouletteCover
            val float = itemView.findViewById(IndividualViewIds.roulette_float) as RouletteFloat

            float.setOnClickListener(clickListener)

            // 绑定数据
            layout.setTagAdapter(IdentityItemHolderFactory())
            layout.setTouchManuallyListener(touchManuallyListener)

            // bindChildren links the layout, touch, cover and float views behind the roulette back
            // view.
            rouletteBack.bindChildren(layout, touch, cover, float)

            // The touch view gets the list's DataSourceView from the context under
            // "refreshableRecyclerView".
            touch.scrollParent = ctx.getContextData<DataSourceView>("refreshableRecyclerView")
            // A missing guest id is passed to the panel as "".
            rouletteManager = FloatDetailPanel(float, ctx.getContextData<String>("mUserId"), ctx.getContextData("mGuestId") as String? ?: "")
            layout.setFloatManager(rouletteManager!!)

            rouletteInited = true
            // Replays titles that arrived before the first bind, now that rouletteLayout is set,
            // and then drops them.
            pendingRoulette?.let { updateRoulette(it.first, it.second) }
            pendingRoulette = null
        }
    }

    /**
     * Unlike updateRoulette, this does not queue anything, so calls before the first bind are
     * lost.
     */
    fun setRouletteData(dataList: ArrayList<IdentityBean>) {
        rouletteLayout?.setTagList(dataList)
    }

    fun updateRoulette(idx: Int, dataList: ArrayList<IdentityBean>) {
        // Titles that come before the header's first bind wait for its roulette.
        if (rouletteLayout == null) pendingRoulette = idx to dataList
        // Once the roulette exists this forwards directly; before that, the queued pair above is
        // the only effect.
        rouletteLayout?.setTagData(idx, dataList)
    }

    fun setNewTitleNum(num: Int) {
        // The Int is widened to Long for the badge.
        newTitleBadge?.setCount(num.toLong())
    }

    fun setMessageCount(count: Long) {
        context?.let {
            // Passes 99 and "99+" to the badge along with the count; the write is skipped when
            // there is no context.
            unreadBadge?.setCount(count, 99, "99+")
        }
    }

    private fun subscribeMessages() {
        val session = ServiceManager.getService(SessionServiceProtocol::class.java)
        // Only the owner's page with a logged-in session subscribes; the node is looked up from
        // the red-point tree by two resource names.
        if (!(ctx.getContextData("mIsGuest") as Boolean) && session.isLoggedIn) {
            if (messageNode == null) {
                messageNode = RedPointManager.getInstance().getTree(
                    context.getString(IndividualResourceIds.messagebox_tree)
                )?.getNode(IndividualResourceIds.messagebox_personal)
            }
            if (messageListener == null) {
                messageListener = object : RedPointListener {

                    override fun onRedPointChanged(count: Int) {
                        setMessageCount(count.toLong())
                    }
                }
            }

            // refresh is called after the listener is added, so any count the refresh pushes
            // reaches setMessageCount.
            messageNode?.addListener(messageListener!!)
            messageNode?.refresh()
        }
    }

    private fun unsubscribeMessages() {
        // Removes the listener instance that subscribeMessages added on attach.
        messageNode?.removeListener(messageListener!!)
    }

    /**
     * 绑定用户资料
     */
    private fun bindUserInfo(itemView: View, userInfo: GamerInfo?) {
        // Nicknames longer than 10 characters are cut; for example, a 12-character nick shows its
        // first 10 characters plus "...", one of 10 or fewer shows as is, and a null info or nick
        // shows "".
        val len = userInfo?.info?.nick?.length ?: 0
        if (len > 10) {
            val nick = (if (userInfo?.info == null)
                ""
            else
                if (userInfo?.info?.nick == null)
                    ""
                else
                    userInfo?.info?.nick?.substring(0, 10)) + "..."

            itemView.findViewById<TextView>(IndividualViewIds.nick_name).text = nick
        } else {
            itemView.findViewById<TextView>(IndividualViewIds.nick_name).text = if (userInfo?.info == null) "" else if (userInfo?.info?.nick == null) "" else userInfo?.info?.nick
        }
        // The avatar and user area are made visible only when a network is present, but the avatar
        // is loaded either way, with "" for a missing URL and default_head_icon on error.
        context?.let {
            if (VideoReportUtils.getNetType(context) != NetType.no_net) {
                itemView.findViewById<RoundedImageView>(IndividualViewIds.user_head_pic).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(IndividualViewIds.user_head_pic_bound).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(IndividualViewIds.user_area).visibility = View.VISIBLE
            }
            ImageLoader.getLoader(context as Activity).asDrawable(userInfo?.info?.picurl
                    ?: "").error(DrawableIds.default_head_icon).loadAll(CircleCropTransform(context)).into(itemView.findViewById<RoundedImageView>(IndividualViewIds.user_head_pic))
        }

        // These badges and both counter areas are hidden on every bind; the counters still get the
        // TTTGB.otf typeface.
        itemView.findViewById<ImageView>(IndividualViewIds.vipIcon).visibility = View.GONE
        itemView.findViewById<TextView>(IndividualViewIds.levelView).visibility = View.GONE
        itemView.findViewById<TextView>(IndividualViewIds.online).visibility = View.GONE
        itemView.findViewById<ImageView>(IndividualViewIds.sexIcon).visibility = View.GONE
        itemView.findViewById<RelativeLayout>(IndividualViewIds.mygame_area).visibility = View.GONE
        itemView.findViewById<TextView>(IndividualViewIds.game_num).typeface = FontCache.loadTypeface(context, "TTTGB.otf")
        itemView.findViewById<RelativeLayout>(IndividualViewIds.mymoment_area).visibility = View.GONE
        itemView.findViewById<TextView>(IndividualViewIds.moment_num).typeface = FontCache.loadTypeface(context, "TTTGB.otf")
        // Posts the nick, avatar URL and guest id on "USER_INFO", with "" for any missing value.
        val dataMap = mapOf("faceUrl" to (userInfo?.info?.picurl ?: ""), "nick" to (userInfo?.info?.nick ?: ""), "userId" to (ctx.getContextData("mGuestId") as String? ?: ""))
        EventBus.getInstance().post("USER_INFO", dataMap)

        // Bounds are set to the drawable's intrinsic size so that the ImageSpan below can draw it.
        val leftDrawble = context.resources.getDrawable(DrawableIds.has_follow)
        leftDrawble.setBounds(0, 0, leftDrawble.intrinsicWidth, leftDrawble.intrinsicHeight)
        val hasFollow = "spa " + context.resources.getString(IndividualResourceIds.followed_txt)
        val followedText = SpannableString(hasFollow)
        val span = ImageSpan(leftDrawble, DynamicDrawableSpan.ALIGN_BOTTOM)
        // Characters 0 to 3 of "spa " hold the placeholder "spa", which the ImageSpan covers with
        // the follow icon; the space and the followed_txt string follow it.
        followedText.setSpan(span, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        itemView.findViewById<TextView>(IndividualViewIds.tv_followed).text = followedText

        // The follow layout shows only on guest pages; it starts in the "followed" state when
        // watch_status is 1.
        if (ctx.getContextData("mIsGuest") as Boolean) {
            bindFollowState(itemView, userInfo != null && userInfo.info != null && userInfo.info?.watch_status == 1)
            itemView.findViewById<RelativeLayout>(IndividualViewIds.follow_layout).visibility = View.VISIBLE
        } else {
            itemView.findViewById<RelativeLayout>(IndividualViewIds.follow_layout).visibility = View.GONE
        }
    }

    private fun bindFollowState(itemView: View, isFollow: Boolean) {
        // Exactly one of the follow and followed buttons is visible after this.
        if (isFollow) {
            itemView.findViewById<TextView>(IndividualViewIds.tv_followed).visibility = View.VISIBLE
            itemView.findViewById<TextView>(IndividualViewIds.tv_follow).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(IndividualViewIds.tv_follow).visibility = View.VISIBLE
            itemView.findViewById<TextView>(IndividualViewIds.tv_followed).visibility = View.GONE
        }

        // Tapping follow swaps the buttons at once, before the request, and the callback in
        // followUser settles the final state.
        itemView.findViewById<TextView>(IndividualViewIds.tv_follow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(tv_follow: View?) {
                itemView.findViewById<TextView>(IndividualViewIds.tv_follow).visibility = View.GONE
                itemView.findViewById<TextView>(IndividualViewIds.tv_followed).visibility = View.VISIBLE
                followUser(itemView, true, 0)
            }
        })

        // Unfollowing needs confirmation: only the positive button swaps the buttons and sends the
        // request, and cancel just closes the dialog.
        itemView.findViewById<TextView>(IndividualViewIds.tv_followed).setOnClickListener(object : View.OnClickListener {
            override fun onClick(tv_db: View?) {

                val confirmDialogBuilder = DialogBuilder.create(context)
                confirmDialogBuilder.setTitle(AppUtils.getString(IndividualResourceIds.center_fragment))
                confirmDialogBuilder.setPositiveButton(AppUtils.getString(IndividualResourceIds.ok))
                { dialog, which ->
                    dialog.dismiss()

                    itemView.findViewById<TextView>(IndividualViewIds.tv_follow).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(IndividualViewIds.tv_followed).visibility = View.GONE

                    followUser(itemView, false, 0)
                }
                confirmDialogBuilder.setNegativeButton(AppUtils.getString(IndividualResourceIds.cancel))
                { dialog, which -> dialog.dismiss() }
                confirmDialogBuilder.show()
            }
        })
    }

    private fun followUser(itemView: View, watch: Boolean, index: Int) {
        context?.let {
            // Reports the requested action as "follow" "1" or "0" before sending it.
            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context as Activity, "16002004", Properties().apply {
                put("follow", if (watch) "1" else "0")
            })
        }

        val subStatusChangedCallback = object : EventCallback {
            override fun onEvent(event: Int, msg: String, follow: Boolean) {
                // An event value of 1 counts as success: the new state is broadcast for onEvent to
                // store and the buttons are set to match the callback's follow flag.
                if (1 == event) {
                    sendEvent("lego_event_sub_status_changed", mutableMapOf("guestId" to ctx.getContextData<Any>("mGuestId"), "isFollow" to follow))
                    if(follow) {
                        itemView.findViewById<TextView>(IndividualViewIds.tv_follow).visibility = View.GONE
                        itemView.findViewById<TextView>(IndividualViewIds.tv_followed).visibility = View.VISIBLE
                    }else{
                        itemView.findViewById<TextView>(IndividualViewIds.tv_follow).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(IndividualViewIds.tv_followed).visibility = View.GONE
                    }
                } else {
                    // Any other event value shows a toast and puts the buttons in the state
                    // opposite to follow; for example, a failed follow request makes the follow
                    // button visible again.
                    if(follow) {
                        ToastUtils.showToast(AppUtils.getString(IndividualResourceIds.center_fragment_1))
                        itemView.findViewById<TextView>(IndividualViewIds.tv_follow).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(IndividualViewIds.tv_followed).visibility = View.GONE
                    }else{
                        ToastUtils.showToast(AppUtils.getString(IndividualResourceIds.center_fragment_2))
                        itemView.findViewById<TextView>(IndividualViewIds.tv_follow).visibility = View.GONE
                        itemView.findViewById<TextView>(IndividualViewIds.tv_followed).visibility = View.VISIBLE
                    }
                }
            }
        }

        val momentService = ServiceManager.getService(MomentServiceProtocol::class.java)
        // Sends the follow change through publishMoment with the user id, the guest id, the watch
        // flag and the callback above, using "" for any missing id.
        momentService.publishMoment(ctx.getContextData("mUserId") as String? ?: "", ctx.getContextData("mGuestId") as String? ?: "", watch, subStatusChangedCallback)
    }
}
