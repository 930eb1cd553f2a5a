/*
 * Binds one chat room banner card in a horizontal list: it shows the room's type icon, heat
 * background, name and online count, sizes the card from the screen width, and fills a rolling
 * message view with the room's recent messages. A tap on the card or on any message opens the room
 * and reports a click event, and every bind reports an exposure event. The message adapter is
 * built on the first bind of a view and only refilled on later binds, so the margin it is given is
 * worked out once per view.
 */
package com.tencent.wegame.moment.community.item

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lib.common.list.adapter.core.DsAdapterBase as BaseBeanAdapter
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.DsItem
import com.tencent.wegame.framework.moment.FeedAdapter
import lib.common.list.adapter.core.ViewHolder
import com.tencent.wegame.core.view.SelectableRoundedImageView
import com.tencent.wegame.framework.moment.display.DisplayUtil
import com.tencent.privaza.moment.DimenResIds
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.community.openChatRoom
import com.tencent.wegame.moment.community.getRoomHeadHotIcon
import com.tencent.wegame.moment.community.getRoomTypeIcon
import com.tencent.wegame.moment.community.views.RollMessageView
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.privaza.moment.models.RoomBean
import com.tencent.wg.im.message.entity.SuperMessage
import java.util.Properties

class RoomBannerItem(context: Context, bean: RoomBean) : BaseRecyclerAdapter<RoomBean>(context, bean) {

    /**
     * Reference screen width that the card width is scaled against.
     */
    private val designWidth = 360
    /**
     * Card width to height ratio, 200:91.
     */
    private val sizeRatios = listOf(200, 91) //width, height 的比例

    override fun getLayoutId(): Int {
        return LayoutRes.item_room_banner
    }

    /**
     * Opens the room with the "home_promotion" source, then reports the click; the room_id
     * property is left out when the room id is null.
     */
    override fun onItemClick() {
        openChatRoom(context, bean.room_base_info?.room_id, bean.room_base_info?.org_id, bean.room_base_info?.room_type, "home_promotion")
        //上报点击
        ExposeReporter.reportEvent(
            "50003003",
            Properties().apply { bean.room_base_info?.room_id?.let { put("room_id", it) } }
        )
    }

    override fun bindViewHolder(viewHolder: ViewHolder, index: Int) {
        val root = viewHolder.itemView

        root.findViewById<ImageView>(MomentViewIds.org_room_icon).apply {
            // A null room type falls back to 0 when choosing the icon.
            setImageResource(getRoomTypeIcon(bean.room_base_info?.room_type ?: 0))
        }
        root.findViewById<SelectableRoundedImageView>(MomentViewIds.org_room_header_bg).apply {
            setImageResource(getRoomHeadHotIcon(bean.room_ext_info?.room_score_level))
        }
        root.findViewById<TextView>(MomentViewIds.org_room_name).apply {
            text = bean.room_base_info?.room_name ?: ""
        }
        root.findViewById<TextView>(MomentViewIds.org_room_online).apply {
            text = (bean.room_ext_info?.room_user_num ?: 0).toString()
        }

        // The card width is 200/360 of the screen width, and the height keeps the 200:91 ratio.
        // For example, a 1080 px screen gives width 600 and height 600*91/200 = 273. Width must be
        // set first because height is derived from it.
        root.layoutParams.run {
            width = (DisplayUtil.getScreenWidth()
                    * 1f
                    * sizeRatios[0]
                    / designWidth).toInt()
            height = (width
                    * 1f
                    * sizeRatios[1]
                    / sizeRatios[0]).toInt()
        }

        // With no message list, an empty list is bound, so the card shows its empty view below.
        val msgInfoList =
            bean.room_ext_info?.room_display_info?.msg_info_list ?: emptyList<SuperMessage>()
        root.findViewById<RollMessageView>(MomentViewIds.org_room_msg).run {
            if (adapter == null) {
                val headerWeight =
                    (root.findViewById<View>(MomentViewIds.org_room_header).layoutParams as LinearLayout.LayoutParams).weight
                val bodyWeight =
                    (root.findViewById<View>(MomentViewIds.org_room_body).layoutParams as LinearLayout.LayoutParams).weight
                // The message area gets the body's share of the card height by layout weight. For
                // example, a height of 273 with header weight 1 and body weight 2 gives 182.
                val msgContainerHeight =
                    (root.layoutParams.height * 1f * bodyWeight / (headerWeight + bodyWeight)).toInt().toFloat()
                // Splits the space left after two message rows into three equal gaps, above,
                // between and below. For example, 182 minus 2*50 leaves 82, so each gap is 27.
                val baseMargin =
                    ((msgContainerHeight - 2 * this@RoomBannerItem.context.resources.getDimension(DimenResIds.room_card_message_height))
                            /
                            3).toInt()

                adapter = BaseBeanAdapter(this@RoomBannerItem.context).apply {
                    setItems(msgInfoList, "RoomBanner")//适配器新建时才初始化数据
                    putContextData("msgMarginTop", baseMargin)
                }
            } else {
                (originalAdapter as BaseBeanAdapter).setItems(msgInfoList, "RoomBanner")//适配器复用时重置数据
            }

        }
        (root.findViewById<RollMessageView>(MomentViewIds.org_room_msg).originalAdapter as BaseBeanAdapter).setOnItemClickListener(
            messageListener)
        // Fewer than two messages, including none, hides the roller and shows the empty view
        // instead.
        if (msgInfoList.size < 2) {
            root.findViewById<RollMessageView>(MomentViewIds.org_room_msg).visibility = View.GONE
            root.findViewById<View>(MomentViewIds.org_room_empty).visibility = View.VISIBLE
        } else {
            root.findViewById<RollMessageView>(MomentViewIds.org_room_msg).visibility = View.VISIBLE
            root.findViewById<View>(MomentViewIds.org_room_empty).visibility = View.GONE
        }

        // Auto roll is paused on every bind.
        root.findViewById<RollMessageView>(MomentViewIds.org_room_msg).pauseAutoPlay()

        //上报卡片曝光
        ExposeReporter.reportEvent(
            "50003002",
            Properties().apply { bean.room_base_info?.room_id?.let { put("room_id", it) } }
        )
    }

    /**
     * Tapping a message does the same as tapping the card and returns true for the click.
     */
    private val messageListener = object : FeedAdapter.OnItemClickListener {
        override fun onItemClick(item: DsItem, position: Int): Boolean {
            onItemClick()
            return true
        }
    }
}
