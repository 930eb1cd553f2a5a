/*
 * Shows a live-stream list for one tag inside an action-bar page. The tab id, tag id and title
 * come from query parameters of the launching intent's URI. During initDelegate, a
 * LiveHomeFragment is built from a data-source config and swapped into the content container. When
 * that fragment attaches, the activity registers itself as the fragment's player provider.
 * providePlayer creates players through LiveStreamModule and marks that one was handed out, so
 * onDestroy releases through VideoPlayerFactory only in that case.
 */
package com.tencent.privaza.livestream.home

import androidx.fragment.app.Fragment
import com.tencent.gpframework.common.ALog
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.livestream.IdRes
import com.tencent.privaza.livestream.LayoutIds
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.wegame.livestream.LiveStreamModule
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.home.item.LiveContentContainerItem
import com.tencent.privaza.livestream.protocol.LiveTabPageLoader
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.service.business.PlayerProvider
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import org.jetbrains.anko.bundleOf

class LiveTagDetailActivity : ActionBarPage(), PlayerProvider {
    /**
     * A missing intent, URI or parameter yields an empty string, and each value is read on first
     * use by the logger, fragment or title.
     */
    private val tabId: String by lazy { intent?.data?.getQueryParameter(Property.tab_id.name) ?: "" }
    private val tagId: String by lazy { intent?.data?.getQueryParameter(Property.tag_id.name) ?: "" }
    private val tagName: String by lazy { intent?.data?.getQueryParameter(Property.tag_name.name) ?: "" }
    /**
     * The log tag embeds tabId and tagId, so the first log call also resolves both of them.
     */
    private val logger by lazy { ALog.ALogger("live", "${javaClass.simpleName}|$tabId|$tagId") }
    override fun getPageName(): String {
        return "live_tag_detail"
    }

    // Set once a player has been handed out, so it is released on destroy
    private var playerCreated = false

    private fun createContentFragment(): Fragment {
        val fragment = LiveHomeFragment()
        val builder = DataSourceConfig.Builder(LiveStreamModule.getDsListArgs())
        // These params reach the fragment's loader; tab_type is fixed at 3 and the tag id narrows
        // the list to this tag.
        builder.setParams(bundleOf(
            Property.tab_id.name to tabId,
            Property.tab_type.name to 3,
            Property.tab_fragment_name.name to "LiveTagDetailFragment",
            Property.tag_id.name to tagId,
            Property.filter_tag_color_is_black.name to true
        ))
        builder.setBeanSourceClazz(LiveTabPageLoader::class.java)
        builder.setHitBottomClazz(LiveContentContainerItem::class.java)
        // The built config travels as the fragment's arguments bundle, which the framework keeps
        // when it recreates the fragment.
        fragment.arguments = builder.build().toBundle()
        return fragment
    }

    private fun releaseVideoPlayer() {
        if (playerCreated) {
            logger.info("[tryToReleaseVideoPlayer] about to release video player")
            VideoPlayerFactory.getInstance().releasePlayer()
            // Clearing the flag means a repeated call does nothing until another player is
            // provided.
            playerCreated = false
        }
    }

    override fun initDelegate() {
        super.initDelegate()
        setContentView(LayoutIds.activity_fragment_container)
        // An empty tag_name falls back to the localized default title.
        setActionBarTitle(tagName.takeIf { it.isNotEmpty() } ?: AppUtils.getString(LivestreamStringIds.live_tag_detail_activity))
        setDividerVisible2(true)
        // This must run after setContentView, so that the container id exists in the layout.
        replaceContentFragment(createContentFragment())
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseVideoPlayer()
    }

    private fun replaceContentFragment(fragment: Fragment) {
        logger.info("[replaceContentFragment] fragment=$fragment")
        // Any exception from the transaction is printed and swallowed, which leaves the container
        // empty.
        try {
            supportFragmentManager.beginTransaction()
                .replace(IdRes.content_view_stub, fragment)
                .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        // Only LiveHomeFragment instances are registered as consumers; other fragments are
        // ignored.
        super.onAttachFragment(fragment)
        (fragment as? LiveHomeFragment)?.registerProvider(this)
    }

    override fun providePlayer(container: Long): VideoPlayerApi {
        val player = LiveStreamModule.createPlayer(context!!, container)
        logger.info("[getPlayer] about to create video player")
        // The flag is set only after creation returns, so if createPlayer throws, the flag stays
        // false and nothing is released later.
        playerCreated = true
        return player
    }
}
