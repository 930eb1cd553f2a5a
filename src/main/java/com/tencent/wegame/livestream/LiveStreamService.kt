/*
 * Implements the live-stream service protocol as a stateless singleton that LiveStreamModule
 * registers with ServiceManager. Most calls forward to the feature's own code: stream and tab
 * requests go to the protocol functions, the red-point popup to LiveTabRedPointHelper, and player
 * creation to LiveStreamModule.createPlayer. createLiveFragment builds a topic live list with its
 * own list config, which it passes to the fragment as arguments.
 */
package com.tencent.wegame.livestream

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.tencent.privaza.datasource.DataSourceConfig as DSListArgs
import com.tencent.wegame.framework.dslist.LoadMoreFooter
import com.tencent.wegame.framework.dslist.WGDSList
import com.tencent.wegame.livestream.chatroom.LiveChatRoomUtils
import com.tencent.privaza.livestream.chatroom.StringResolver
import com.tencent.privaza.livestream.home.LiveAutoPlayListFragment
import com.tencent.privaza.livestream.home.LiveMatchHomeFragment
import com.tencent.privaza.livestream.home.LiveTabRedPointHelper
import com.tencent.wegame.livestream.home.item.LiveContentContainerItem
import com.tencent.wegame.livestream.home.item.LiveEntryItem
import com.tencent.privaza.livestream.protocol.LiveTabPageLoader as LiveListBeanSource
import com.tencent.wegame.livestream.protocol.LiveStreamResult
import com.tencent.wegame.livestream.protocol.getLiveStreamByTypeId
import com.tencent.wegame.livestream.protocol.getMyLiveTabs
import com.tencent.wegame.service.business.LiveStreamServiceProtocol
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import lib.common.list.adapter.core.DsItem
import io.reactivex.Observable
import org.jetbrains.anko.bundleOf
import kotlin.reflect.KClass
import com.tencent.privaza.livestream.UrlChecker

object LiveStreamService : LiveStreamServiceProtocol {


    /**
     * Returns null if there is no popup reference, the reference has been cleared, or the popup
     * has no content view.
     */
    override fun getLiveView(): View? {
            return LiveTabRedPointHelper.popupWindowRef?.get()?.contentView
        }

    override fun getChatRoomPresenter(): StringResolver = LiveChatRoomUtils

    override fun getLiveFlow(): KClass<out Fragment> = LiveMatchHomeFragment::class

    /**
     * Forwards unchanged; the caller subscribes and handles errors.
     */
    override fun requestLiveStream(logPrefix: String, tabId: Long, tagId: Long, pageNo: Int): Observable<LiveStreamResult> {
        return getLiveStreamByTypeId(logPrefix, tabId, tagId, pageNo)
    }

    /**
     * Reloads the tab list, passing the reason on as is; subscribed with no callbacks, so the
     * result is dropped.
     */
    override fun leaveLiveRoom(reason: String) {
        getMyLiveTabs(reason).subscribe()
    }

    // a new session ticket: the live tab list (cached per session) is fetched again for it
    override fun refreshLiveState(from: String) {
        getMyLiveTabs(from).subscribe()
    }

    override fun getLiveReportHelper(context: Context): DsItem {
        return LiveEntryItem(context)
    }

    /**
     * Returns the UrlChecker companion object itself, not a new instance.
     */
    override fun getLiveStreamController(): UrlChecker.Companion {
        return UrlChecker.Companion
    }

    // Maps a live platform id to its platform icon
    override fun parseLiveStatus(status: Int?): Int {
        // For example 8 gives the matching platform icon; null or any unlisted id gives 0, which
        // is never a valid Android resource id.
        return when(status) {
            4 -> R.drawable.icon_platform_douyu
            8 -> R.drawable.icon_platform_huya
            10 -> R.drawable.icon_platform_qiye
            6 -> R.drawable.icon_platform_privaza
            else -> 0
        }
    }

    /**
     * Fetches the tab red point for the activity, anchored on the given view.
     */
    override fun attachLiveView(activity: Activity, anchorView: View) {
        LiveTabRedPointHelper.fetchTabRedPoint(activity, anchorView)
    }

    override fun createLivePlayer(context: Context, position: Long): VideoPlayerApi {
        return LiveStreamModule.createPlayer(context, position)
    }

    /**
     * Builds a fresh list config instead of the shared one from LiveStreamModule, because the
     * params differ for each tab and topic.
     */
    override fun createLiveFragment(tabId: String, topicId: String?): Fragment {
        val fragment = LiveAutoPlayListFragment()
        val dsListBean = DSListArgs.Builder(WGDSList.getDefault()).apply {
            // A null topicId is stored as is under tag_id; tab_type 3 and the fixed fragment name,
            // flag and source values are the same for every topic.
            setParams(bundleOf(
                    Property.tab_id.name to tabId,
                    Property.tab_type.name to 3,
                    Property.tab_fragment_name.name to "TopicLiveGameTabFragment",
                    Property.filter_tag_color_is_black.name to true,
                    Property.is_homepage_flag.name to 0,
                    Property.tag_id.name to topicId,
                    Property.from.name to Module.gametopic.name
            ))

            // Pages come from LiveListBeanSource, and LiveContentContainerItem is the item used
            // when the list reaches its bottom.
            setBeanSourceClazz(LiveListBeanSource::class.java)
            setHitBottomClazz(LiveContentContainerItem::class.java)
            setLoadMoreClazz(LoadMoreFooter::class.java)
        }.build()

        // The config is written into the fragment's arguments before it is returned, so the
        // fragment holds it from creation.
        fragment.arguments = dsListBean.toBundle()

        return fragment
    }

}
