/*
 * Header row for a game: it shows a title and an optional link that opens the game's moment page.
 * Its look depends on headType, where 0 shows the space header with the link and 1 shows a "my" or
 * "their" moment title based on the room owner. It listens for the GAME_NO_AREA event; when the
 * event names this item's gameId, it sets noArea and rebinds, and onBindViewHolder then collapses
 * the row to zero size.
 */
package com.tencent.wegame.moment.fmmoment

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceManager
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder
import com.tencent.privaza.datasource.notifyDataSetChanged
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.common.view.SafeClickListener
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegamex.service.business.SessionServiceProtocol

class GameHeaderItem: DsItem {
    var gameId: Int? = null
    var chatRoomInfo: ChatRoomInfo?  = null

    /**
     * Once set it stays true, so the row stays collapsed on every later bind.
     */
    private var noArea: Boolean = false;//所在大区是否被禁用了

    private val headType: Int

    constructor(context: Context, headType: Int) : super(context) {
        this.headType = headType
    }

    override fun subscribeHostEvents() {
        super.subscribeHostEvents()
        subscribeEvent("GameHeaderAdapter_GAME_NO_AREA")
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_live_game_info_view
    }

    override fun onEvent(sender: Any?, evName: String?, msg: Any?) {
        super.onEvent(sender, evName, msg)
        // The event carries the game id as a String; it only matches when it equals gameId and
        // gameId is neither null nor 0.
        if (TextUtils.equals(evName, "GameHeaderAdapter_GAME_NO_AREA")){
            if (msg is String){
                val gid = msg.toInt()
                if (gid == gameId && gameId != 0){
                    noArea = true
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Setting View.GONE is paired with zero width and height so the row takes no space in the
     * RecyclerView; the visible case restores wrap-content height and full width.
     */
    fun applyItemVisibility(itemView: View, visible: Boolean) {
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        if (visible) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        } else {
            itemView.visibility = View.GONE
            layoutParams.height = 0
            layoutParams.width = 0
        }
        itemView.layoutParams = layoutParams
    }
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val rootView = viewHolder.itemView
        val titleView = rootView.findViewById<TextView>(R.id.leftTitle)
        val  rightTextView = rootView.findViewById<TextView>(R.id.rightTitle)
        val user = ServiceManager.getService(SessionServiceProtocol::class.java).userId
        // Every bind sets visibility explicitly, so a recycled view that was collapsed for another
        // item is shown again.
        if (noArea){//该大区被设定为禁用
            applyItemVisibility(rootView, false)
            return
        }else {
            applyItemVisibility(rootView, true)
        }

        // A headType other than 0 or 1 leaves the texts from the layout unchanged but still
        // attaches the click listener.
        when (headType) {
            0 -> {
                titleView.text = AppUtils.getString(R.string.space_header_adapter)
                rightTextView.text = AppUtils.getString(R.string.space_header_adapter_1)
                rightTextView.visibility = View.VISIBLE
            }
            1 -> {
                titleView.text = AppUtils.getString(R.string.tamoment)
                // The title switches to "my moment" when the room's tgpid, as a string, equals the
                // logged-in user id.
                chatRoomInfo?.tgpid?.let {
                    if(user.equals(it.toString())){
                        titleView.text = AppUtils.getString(R.string.mymoment)
                    }
                }

                // An owner id of 0 in the context data collapses the header and skips the click
                // listener.
                val uid: Long = getContextData("ownerId")
                if (uid == 0L) {
                    applyItemVisibility(rootView, false)
                    return
                }
                rightTextView.text = AppUtils.getString(R.string.default_txt)
                rightTextView.visibility = View.GONE
            }
        }

        // A click does nothing while gameId is null; otherwise it reports an event and opens the
        // moment_main page with confirm_login=1, the gameId and from=9.
        rightTextView.setOnClickListener(object : SafeClickListener() {
            override fun onClicked(v: View?) {
                gameId?.let {
                    ExposeReporter.reportEventDetail("03012007")
                    OpenSDK.peekInstance().handle(context as Activity, context.resources.getString(R.string.app_page_scheme) + "://moment_main?confirm_login=1&gameId=" + gameId + "&from=9")
                }
            }
        })
    }

}
