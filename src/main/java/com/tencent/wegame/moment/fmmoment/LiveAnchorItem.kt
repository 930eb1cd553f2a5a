/*
 * Binds one list row for a live room's anchor: a round head image, the anchor's name, the game
 * name and a platform icon chosen from the room's live type. State arrives through two setters,
 * each of which calls notifyItemChanged so onBind runs again with the new values. bindInfo falls
 * back to the room's owner picture and name when given empty ones, so those fallbacks only apply
 * if bindRoomInfo ran first. Tapping the head opens the owner's person page through OpenSDK.
 */
package com.tencent.wegame.moment.fmmoment

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.service.ServiceManager
import com.tencent.privaza.datasource.notifyItemChanged
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.service.business.LiveStreamServiceProtocol
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder
import org.jetbrains.anko.backgroundDrawable

class LiveAnchorItem(context: Context, name: String) : DsItem(context) {
    private var roomInfo: ChatRoomInfo? = null
    private var gameName: String? = null
    private var ownerPic: String? = null
    private var ownerName: String? = null

    override fun getLayoutId(): Int = LayoutRes.layout_live_anchor_info_view

    /**
     * Runs block only when both values are non-null and returns its result, otherwise null.
     */
    fun <T1: Any, T2: Any, R> ifBothNotNull(p1: T1?, p2: T2?, block: (T1, T2) -> R): R? {
        return if (p1 != null && p2 != null) block(p1, p2) else null
    }

    override fun onBind(viewHolder: ViewHolder, position: Int) {
        val view = viewHolder.itemView
        val iconHeadView: ImageView = view.findViewById(MomentViewIds.iv_head)
        val tvAnchorName: TextView = view.findViewById(MomentViewIds.tv_anchor_name)
        val platformIconView: ImageView = view.findViewById(MomentViewIds.platform_icon_view)
        val tvGameName: TextView = view.findViewById(MomentViewIds.tv_game_name)

        // Without a room nothing is rebound, so the views keep whatever a previous bind left in
        // them.
        if (roomInfo == null) {
            return
        }

        ifBothNotNull(iconHeadView, ownerPic) { imageView, url ->
            ImageLoader.getLoader(context).asDrawable(url)
                    .error(MomentDrawableIds.default_head_icon)
                    .placeholder(MomentDrawableIds.default_head_icon)
                    .dontTransform()
                    .circleCrop()
                    .into(imageView)
        }
        ifBothNotNull(tvAnchorName, ownerName) { textView, str ->
            var text = str
            if (text.isNullOrEmpty()) {
                text = ""
            }
            textView.text = text
        }

        // bindInfo turns a null game name into an empty one, which shows the live_header_adapter
        // string here; if bindInfo never ran, gameName is null, the block is skipped and the text
        // is left as it was.
        ifBothNotNull(tvGameName, gameName) { textView, str ->
            var text = str
            if (text.isNullOrEmpty()) {
                text = AppUtils.getString(MomentResourceIds.live_header_adapter)
            }
            textView.text = text
            textView.setOnClickListener {
            }
        }

        // The live service maps the room's live_type to a drawable resource used as the icon's
        // background; with no service or no live_type the background is left unchanged.
        ifBothNotNull(platformIconView, roomInfo?.live_type) {
            i_p, type ->
                ServiceManager.getService(LiveStreamServiceProtocol::class.java)?.let {
                    service-> i_p.setBackgroundResource(service.parseLiveStatus(type))
                }
        }

        // The room is read at tap time, not bind time, and a tgpid of 0 opens nothing. For id 123
        // the scheme becomes the app_page_scheme string followed by ://person_page?userId=123. The
        // item's context must be an Activity for the cast below.
        iconHeadView.setOnClickListener {
            roomInfo?.tgpid?.toLong()?.let { id ->
                if (id != 0L) {
                    ExposeReporter.reportEventDetail("03012003")
                    val scheme = AppUtils.getString(MomentResourceIds.app_page_scheme) +
                            "://person_page?userId=" + id
                    OpenSDK.peekInstance().handle(context as Activity,
                            scheme)
                }
            }
        }
    }

    fun bindInfo(gameName: String?, ownerPic: String?, ownerName: String?) {
        this.gameName = gameName
        this.ownerPic = ownerPic
        if (gameName == null) {
            this.gameName = ""
        }
        if (ownerPic.isNullOrEmpty()) {
            this.ownerPic = roomInfo?.owner_pic ?: ""
        }
        this.ownerName = ownerName
        if (ownerName.isNullOrEmpty()) {
            this.ownerName = roomInfo?.owner_name ?: ""
        }
        notifyItemChanged(this)
    }

    fun bindRoomInfo(roomInfo: ChatRoomInfo?) {
        this.roomInfo = roomInfo
        notifyItemChanged(this)
    }

}
