/*
 * Binds the chat room's top navigation bar: back button, background picture, title, a subtitle
 * with a rounded icon, and the board and more buttons. The private fields hold the state.
 * updateNavbar overwrites all of them and then calls refresh. bindHolder reads them to fill the
 * views and sends clicks to the ChatRoomNavListener. An empty title or subtitle falls back to
 * string resources read once in the companion, and both images show a default drawable while
 * loading or on error.
 */
package com.tencent.wegame.im.chatroom

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.framework.common.adapter.BaseViewAdapter
import com.tencent.privaza.framework.common.adapter.ViewHolder
import com.tencent.privaza.im.ImDrawableRes
import com.tencent.privaza.im.ImLayoutRes
import com.tencent.privaza.im.ImViewIds
import com.tencent.wegame.im.R
import org.jetbrains.anko.dimen
import org.jetbrains.anko.px2dip

internal class ChatRoomNavBar(context: Context, private val listener: ChatRoomNavListener)
    : BaseViewAdapter(context, ImLayoutRes.layout_im_chatroom_navbar) {

    companion object {
        /**
         * Read once, when the class is first used; a null resource lookup becomes an empty string,
         * so titleText is never null.
         */
        private val matchTabListProtocol : String = AppUtils.getString(com.tencent.privaza.im.ImStringRes.match_tab_list_protocol)?:""
        private val unknownOrgName : String = AppUtils.getString(com.tencent.privaza.im.ImStringRes.unknown_org)?:""
    }

    /**
     * Lazy, so the dimension is looked up from the context on first use and then reused; the icon
     * is requested as a square of this many pixels.
     */
    private val subIconSizeInPX : Int by lazy { context.dimen(R.dimen.im_chatroom_sub_icon_size) }
    private val subIconRoundCornerRadiusInPX : Int by lazy { context.dimen(R.dimen.im_chatroom_sub_icon_round_corner_radius) }

    /**
     * Runs on each refresh and rebinds every view from the current fields. It also re-attaches the
     * click listeners, which replace the previous ones. A null holder skips binding entirely.
     */
    override fun bindHolder(holder: ViewHolder?, initial: Boolean) {
        if (holder == null) return

        holder.findView<View>(ImViewIds.navbar_back_view)?.setOnClickListener {
            listener.onBackClick()
        }

        // The same default drawable covers both the loading and the failure case for the
        // background.
        ImageLoader.getLoader(context)
                .asDrawable(bkgPicUrl)
                .error(ImDrawableRes.im_chatroom_navbar_bkg_default)
                .placeholder(ImDrawableRes.im_chatroom_navbar_bkg_default)
                .into(holder.findView(ImViewIds.navbar_bkg_view))

        holder.findView<TextView>(ImViewIds.navbar_title_view)?.text = titleText

        holder.findView<TextView>(ImViewIds.navbar_subtitle_text_view)?.text = subTitleText

        val ivSubtitleIcon = holder.findView<ImageView>(ImViewIds.navbar_subtitle_icon_view)
        // the corner radius, in pixels
        val subIconTransformation = RoundedCorners(subIconRoundCornerRadiusInPX)
        // The icon is requested at subIconSizeInPX square with the rounded-corner transformation;
        // while loading or on failure it shows the default group logo.
        ImageLoader.getLoader(context)
                .asDrawable(subIconUrl)
                .override(subIconSizeInPX, subIconSizeInPX)
                .error(ImDrawableRes.im_group_logo_default)
                .placeholder(ImDrawableRes.im_group_logo_default)
                .loadAll(subIconTransformation)
                .into(ivSubtitleIcon)

        holder.findView<View>(ImViewIds.navbar_board_view)?.apply {
            // GONE rather than INVISIBLE, so a hidden button gives up its layout space.
            visibility = (if (boardVisible) View.VISIBLE else View.GONE)
            setOnClickListener {
                listener.onBoardClick()
            }
        }

        holder.findView<View>(ImViewIds.navbar_more_view)?.apply {
            visibility = (if (moreVisible) View.VISIBLE else View.GONE)
            setOnClickListener {
                listener.onMoreClick()
            }
        }
    }

    /**
     * Until the first updateNavbar call, these start values give the fallback texts, no image URLs
     * and hidden board and more buttons.
     */
    private var titleText = matchTabListProtocol
    private var subTitleText = unknownOrgName
    private var bkgPicUrl = ""
    private var subIconUrl = ""
    private var boardVisible = false
    private var moreVisible = false

    private fun setTitleText(title:String) {
        // Empty input falls back to the resource text; for example, updateNavbar called with title
        // "" shows matchTabListProtocol.
        titleText = if (title.isEmpty()) matchTabListProtocol else title
    }

    private fun setSubTitleText(title: String) {
        subTitleText = if (title.isEmpty()) unknownOrgName else title
    }

    /**
     * Replaces all six display fields together and then triggers a rebind. The subtitle setter is
     * private, so changing a single value means passing the current values for the rest again.
     */
    fun updateNavbar(bkgPicUrl : String, title: String, subTitle: String, subIconUrl: String, boardBtnVisible: Boolean, moreBtnVisible: Boolean) {
        this.bkgPicUrl = bkgPicUrl
        setTitleText(title)
        setSubTitleText(subTitle)
        this.subIconUrl = subIconUrl
        this.boardVisible = boardBtnVisible
        this.moreVisible = moreBtnVisible
        refresh()
    }

}
