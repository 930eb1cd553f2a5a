/*
 * Shows one anchor in a list: the avatar, the name, a platform icon, an online animation and an
 * add button. The add button follows or unfollows the anchor. Tapping the cell opens the anchor's
 * room. A tap on the add button goes through FollowClickListener to setFollowRemote. On success,
 * that call updates bean.is_followed and posts the "payload_update_add_icon" payload. The payload
 * form of bind then calls bindFollowIcon again without redoing the whole cell. The tab name sent
 * with follow requests comes from a provider function held in the item's context data.
 */
package com.tencent.privaza.livestream.home.item

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.datasource.notifyItemChanged
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.livestream.LiveStreamInfo
import com.tencent.wegame.livestream.Module
import com.tencent.wegame.livestream.Property
import com.tencent.privaza.livestream.R
import com.tencent.privaza.livestream.protocol.AttentionProtocol
import com.tencent.privaza.livestream.reportAnchorHeadClick
import com.tencent.privaza.livestream.reportSubscribeAnchorClick
import com.tencent.wegame.service.business.LiveStreamServiceProtocol
import app.common.Destroyable
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder
import app.service.ServiceManager

class AnchorFollowItem(context: Context, bean: LiveStreamInfo) : BaseRecyclerAdapter<LiveStreamInfo>(context, bean) {
    override fun getLayoutId(): Int = R.layout.listitem_live_follow_or_recommend_anchor

    override fun onItemClick() {
        super.onItemClick()
        reportAnchorHeadClick(bean)
        // The server-supplied jump scheme is used unless it is null or empty. Otherwise a
        // chat_room link is built, for example "<app
        // scheme>://chat_room?videoId=42&from=my_follows_outside" when live_id is 42.
        OpenSDK.peekInstance().handle(
                context as Activity,
                bean.match_jump_scheme?.takeIf { it.isNotEmpty() } ?: context.resources.getString(R.string.app_page_scheme) + "://chat_room?videoId=" + bean.live_id + "&from=" + Module.my_follows_outside.name
        )
    }

    // Looks a value up through the data provider function stored in the item's context data
    private fun getProviderProperty(key: String): Any? {
        // The provider is an unchecked cast of whatever is stored under "ctx_data_provider". If it
        // is absent or is not a function, every lookup returns null.
        val provider = getContextData("ctx_data_provider") as? (String) -> Any?
        return provider?.invoke(key)
    }

    /**
     * If the provider is missing or returns something other than a String, this falls back to an
     * empty string.
     */
    private val tabFragmentName: String
        get() = getProviderProperty(Property.tab_fragment_name.name) as? String ?: ""

    private fun bindFollowIcon(holder: ViewHolder, position: Int) {
        // This is called from both the full bind and the payload bind. The click listener is
        // replaced on each call, so only the latest listener stays attached.
        val addIcon = holder.findViewById<ImageView>(R.id.add_icon_view)!!
        addIcon.setImageResource(if (bean.is_followed) R.drawable.recommend_done else R.drawable.recommend_add)

        addIcon.setOnClickListener(FollowClickListener(addIcon))
    }

    private fun setFollowRemote(follow: Boolean) {
        AttentionProtocol.setFollow(tabFragmentName, bean.live_id, follow,
                object : DataLoader.Callback2<Boolean> {
                    override fun onResult(rc: Int, msg: String, out: Boolean?) {
                        // If the host context has been destroyed, the result is dropped. A context
                        // that is not Destroyable is always treated as alive.
                        if ((context as? Destroyable)?.alreadyDestroyed() == true) return

                        // On failure the bean is left unchanged, so the icon keeps its old state
                        // and only the server message is shown.
                        if (rc == 0) {
                            // Assigns the requested `follow` state. The payload then
                            // rebinds only the add icon, not the whole cell.
                            bean.is_followed = follow
                            notifyItemChanged(this@AnchorFollowItem, "payload_update_add_icon")
                        } else {
                            ToastUtils.showToast(msg)
                        }
                    }
                })
    }

    override fun bind(holder: ViewHolder, position: Int) {
        super.bind(holder, position)

        ImageLoader.of(context)
                .load(bean.owner_pic)
                .error(R.drawable.default_head_icon)
                .placeholder(R.drawable.default_head_icon)
                .circleCrop()
                .dontTransform()
                .into(holder.findViewById(R.id.image))
        // The cover is hidden only for a followed anchor whose is_opened is not 1. For example,
        // followed with is_opened 0 gives INVISIBLE, while followed with is_opened 1, or not
        // followed, gives VISIBLE.
        holder.findViewById<View>(R.id.image_cover).visibility = if (bean.is_followed && bean.is_opened != 1) View.INVISIBLE else View.VISIBLE

        val onlineStatus = holder.findViewById<LottieAnimationView>(R.id.online_status)
        if (bean.is_followed && bean.is_opened == 1) {
            // Playback is posted onto the view with a 200 ms delay. The Lottie animation is loaded
            // and started inside OnlineAnimationRunnable.
            onlineStatus.postDelayed(OnlineAnimationRunnable(onlineStatus), 200)
            onlineStatus.visibility = View.VISIBLE
        } else {
            onlineStatus.visibility = View.GONE
        }
        holder.findViewById<View>(R.id.online_status_cover).visibility = if (bean.is_followed && bean.is_opened == 1) View.VISIBLE else View.GONE

        // Visibility is set only here, in the full bind. The payload rebind swaps the drawable but
        // leaves this visibility as it was.
        holder.findViewById<View>(R.id.add_icon_view).visibility = if (bean.is_followed) View.INVISIBLE else View.VISIBLE
        holder.findViewById<TextView>(R.id.anchor_name_view).text = bean.owner_name
        holder.findViewById<ImageView>(R.id.platform_icon_view).setImageResource(ServiceManager.getService(LiveStreamServiceProtocol::class.java).parseLiveStatus(bean.live_type))

        bindFollowIcon(holder, position)
    }

    override fun bind(holder: ViewHolder, position: Int, payloads: MutableList<Any>?) {
        // A null payload list falls back to a full bind. A non-null list without the add-icon key
        // leaves the cell unchanged.
        if (payloads == null) {
            super.bind(holder, position, payloads)
            return
        }

        if (payloads.contains("payload_update_add_icon")) {
            bindFollowIcon(holder, position)
        }
    }

    private inner class FollowClickListener(private val addIcon: ImageView) : View.OnClickListener {
        override fun onClick(v: View) {
            reportSubscribeAnchorClick(bean)

            // Unfollowing first asks for confirmation, and the remote call runs only from the
            // confirm callback. Following is sent at once.
            if (bean.is_followed) {
                val context = addIcon.context
                AttentionProtocol.confirmUnfollow(context) { setFollowRemote(false) }
            } else {
                setFollowRemote(true)
            }
        }
    }

    /**
     * Loads "online.json" and loops it without end once the delayed post fires.
     */
    private class OnlineAnimationRunnable(private val view: LottieAnimationView) : Runnable {
        override fun run() {
            view.setAnimation("online.json")
            view.repeatCount = LottieDrawable.INFINITE
            view.playAnimation()
        }
    }

    companion object
}
