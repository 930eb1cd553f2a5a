/*
 * Live stream Service contract: it supplies the live Fragment class or a built live Fragment,
 * optional helpers and views, a ranged stream request returned as an RxJava Observable, and room
 * and player actions. Several of the getters return nullable values, so callers must handle null.
 */
package com.tencent.wegame.service.business

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import lib.common.list.adapter.core.DsItem
import app.service.Service
import com.tencent.wegame.livestream.KeyBooleanListener
import com.tencent.privaza.livestream.chatroom.StringResolver
import com.tencent.wegame.livestream.protocol.LiveStreamResult
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import io.reactivex.Observable
import kotlin.reflect.KClass

interface LiveStreamServiceProtocol : Service {
    fun getLiveFlow(): KClass<out Fragment>

    /**
     * tabInfo may be null, but liveInfo is required.
     */
    fun createLiveFragment(liveInfo: String, tabInfo: String?): Fragment

    fun getLiveReportHelper(activity: Context): DsItem?

    fun getLiveStreamController(): KeyBooleanListener?

    fun getLiveView(): View?

    fun getChatRoomPresenter(): StringResolver?

    fun requestLiveStream(
        liveInfo: String,
        start: Long,
        end: Long,
        count: Int
    ): Observable<LiveStreamResult>

    fun leaveLiveRoom(liveId: String)

    fun attachLiveView(activity: Activity, view: View)

    /** Asks again which followed anchors are live; from names the asker. */
    fun refreshLiveState(from: String)

    /**
     * Accepts a null status but must still return a non-null Int.
     */
    fun parseLiveStatus(liveStatus: Int?): Int

    /**
     * Returns a non-null VideoPlayerApi for a numeric id, while
     * WGVideoPlayerServiceProtocol.createPlayer may return null.
     */
    fun createLivePlayer(context: Context, id: Long): VideoPlayerApi
}
