/*
 * Describes a match tab that shows a moment feed for one game and tag, with server-supplied
 * headers placed above the list. buildTabFragment asks the moment service for a panel, wraps it in
 * a data source config, adds one header item per header bean in list order, and hands the built
 * config to the service's tab fragment as arguments.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import app.service.ServiceManager
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.livestream.LayoutIds
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.privaza.livestream.equalsRecordingMismatches
import com.tencent.wegame.service.business.FeedCodes
import com.tencent.wegame.service.business.MomentServiceProtocol
import com.tencent.wegame.service.business.reportScene
import com.tencent.wegame.service.business.SceneCodes
import org.jetbrains.anko.bundleOf
import java.util.Objects

@Keep
class MatchMomentTabBean : MatchTabBaseBean() {
    @SerializedName("game_id")
    var gameId: Long = 0

    // falls back to the tag id of the first body title header when unset
    @SerializedName("tag_id")
    var tagId: String = ""
        get() {
            // The return inside forEach leaves the getter itself, so the first body title header
            // wins; for example, with an empty field and headers [notice, body title "12"] the
            // result is "12", and with no body title header it stays empty.
            return if (field.isEmpty()) {
                headers.forEach {
                    if (it is MatchMomentBodyTitleHeaderBean) {
                        return it.tagId
                    }
                }
                field
            } else field
        }

    @SerializedName("header_list")
    var headers: List<MatchMomentHeaderBaseBean> = emptyList()

    /**
     * Creates a new fragment on every call; gameId and tagId are read at that moment, so they must
     * be set before this is called.
     */
    override fun buildTabFragment(): Fragment {
        val service = ServiceManager.getService(
            MomentServiceProtocol::class.java
        )
        // The tag name is a fixed localized string, not taken from any header.
        val momentArgument = bundleOf(
            "gameId" to gameId,
            "tagid" to tagId,
            "tagname" to AppUtils.getString(LivestreamStringIds.match_tab_list_protocol_9),
            "isTagFeed" to true,
            "videoAutoPlay" to false,
            reportScene to FeedCodes.tagFeed
        )
        //构建列表实体
        val momentEntity = service.createMomentPanel(SceneCodes.gameFeedScene, momentArgument)
        //构建页面
        val dataSourceConfig = DataSourceConfig.Builder(momentEntity)
        dataSourceConfig.setLayoutResId(LayoutIds.layout_inner_match_moment)
        // Header items are added in the same order as the headers list; each item receives the
        // bean itself together with the game id.
        headers.forEach {
            dataSourceConfig
                .addHeaderItemWithBundle(it.headerClass(), bundleOf("bean" to it, "gameId" to gameId))
        }
        // The whole data source config travels as the fragment's arguments bundle, so the fragment
        // is configured before it is attached.
        return service.getMomentTabFragment().apply {
            arguments = dataSourceConfig.build().toBundle()
        }
    }

    /**
     * Reads tagId through its getter, so two tabs with empty tag fields can still be equal when
     * their body title headers supply the same tag.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other) &&
                other is MatchMomentTabBean &&
                other.gameId == gameId &&
                other.tagId == tagId &&
                other.headers.equalsRecordingMismatches(headers)
    }

    override fun hashCode(): Int {
        return Objects.hash(
            super.hashCode(),
            gameId,
            tagId,
            headers.size,
            *headers.toTypedArray()
        )
    }
}
