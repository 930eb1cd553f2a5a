/*
 * Sends live-stream and match-schedule analytics events. Each top-level function fills one
 * java.util.Properties of string keys and values, then hands it to the ReportServiceProtocol
 * fetched from ServiceManager, along with the application context and an event name. Event names
 * come from the Event entries' value and keys from the Property entries' name, apart from the
 * literal "liveId" and "channel" keys. Booleans pass through the toFlag extension at the end of
 * the file, so flag values are "1" or "0". Two builders return property sets without sending them,
 * and the match-tab duration pair uses traceEventStart and traceEventEnd with the same event and
 * identical properties.
 */
package com.tencent.privaza.livestream

import app.service.ServiceManager
import com.tencent.wegame.common.share.ShareType
import com.tencent.wegame.core.ContextHolder
import com.tencent.privaza.framework.common.videoreport.PlayFrom
import com.tencent.privaza.framework.common.videoreport.VideoReportUtils
import com.tencent.privaza.livestream.Event.*
import com.tencent.wegame.livestream.Property.*
import com.tencent.privaza.livestream.attention.LiveAttentionInfo
import com.tencent.privaza.livestream.protocol.ChatInfoDetail
import com.tencent.wegame.livestream.protocol.LiveBean
import com.tencent.privaza.livestream.protocol.Watch
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.util.Properties
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.Module
import com.tencent.wegame.livestream.TabManagementAction

/**
 * Reports one tab exposure; tab_pos is pos written as given, whereas the match-tab duration
 * functions below add one to it.
 */
fun reportTabExpose(tabId: String, pos: Int) {
    // getService is called afresh on every report and no reference is kept in this file; every
    // function below follows this same lookup-then-trace pattern.
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            tab_expose.value,
            Properties().apply {
                setProperty(tab_id.name, tabId)
                setProperty(tab_pos.name, pos.toString())
            }
    )
}

/**
 * All values come from the LiveAttentionInfo: is_follow mirrors is_followed and op_type is its
 * inverse, so is_followed true sends is_follow "1" and op_type "0".
 */
fun reportSubscribeAnchorClick(liveAttentionInfo: LiveAttentionInfo) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            click_subscribe_anchor.value,
            Properties().apply {
                // Unqualified keys such as module, live_id and game_id resolve to the
                // star-imported Property entries, because this function has no parameters with
                // those names.
                setProperty(module.name, liveAttentionInfo.module)
                setProperty(reason_code.name, "")
                setProperty(live_id.name, liveAttentionInfo.live_id.toString())
                setProperty(live_type.name, liveAttentionInfo.live_type.toString())
                setProperty(game_id.name, liveAttentionInfo.game_id.toString())
                // is_online is "1" only when is_opened equals exactly 1; 0, 2 or any other value
                // gives "0".
                setProperty(is_online.name, (liveAttentionInfo.is_opened == 1).toFlag())
                setProperty(is_follow.name, liveAttentionInfo.is_followed.toFlag())
                setProperty(op_type.name, (!liveAttentionInfo.is_followed).toFlag())
            }
    )
}

/**
 * This reporter, like the other parameterless ones below, passes only the context and the event
 * name, with no Properties argument at all.
 */
fun reportChatRoomChangeVolume() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            chat_room_change_volume.value
    )
}

fun reportChatRoomLockLandscape() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            chat_room_click_lock_landscape.value
    )
}

fun reportChatRoomClickMore() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            chat_room_click_more.value
    )
}

fun reportChatRoomClickSettings() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            chat_room_click_settings.value
    )
}

fun reportLiveChatRoomFollowPopShow() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            live_chat_room_follow_pop_show.value
    )
}

fun reportChatRoomLandscapeExpose() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            chat_room_landscape_expose.value
    )
}

fun reportChatRoomPortraitExpose() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            chat_room_portrait_expose.value
    )
}

fun reportChatRoomSeekDanmuSize() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            chat_room_seek_danmu_size.value
    )
}

fun reportChatRoomSeekDanmuSpeed() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            chat_room_seek_danmu_speed.value
    )
}

fun reportChatRoomSwitchDanmuShowpos() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            chat_room_switch_danmu_showpos.value
    )
}

fun reportChatRoomSwitchResolution() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            chat_room_switch_resolution.value
    )
}

fun reportChatRoomSwitchToLandscape() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            chat_room_switch_to_landscape.value
    )
}

fun reportChatRoomToggleDanmu() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            chat_room_toggle_danmu.value
    )
}

fun reportChatRoomUserGuideExpose() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            chat_room_user_guide_expose.value
    )
}

fun reportLiveCardFollowBtnPopup() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            live_card_follow_btn_popup.value
    )
}

fun reportLiveOpenNotificationEntryClick() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            live_open_notification_entry_click.value
    )
}

fun reportLiveTabManagementEntryClick() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            live_tab_management_entry_click.value
    )
}

fun reportLiveTabMomentTopicClick() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            live_tab_moment_topic_click.value
    )
}

fun reportMatchProgramOverReplayClick() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            match_program_over_replay_click.value
    )
}

fun reportMatchProgramPlayingSwitchClick() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            match_program_playing_switch_click.value
    )
}

fun reportToolbarClickHistory() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            toolbar_click_history.value
    )
}

/**
 * full_expand_flag is "1" when the list is fully expanded and "0" otherwise.
 */
fun reportMatchProgramListExpand(isFullExpand: Boolean) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            match_program_list_expand.value,
            Properties().apply {
                setProperty(full_expand_flag.name, isFullExpand.toFlag())
            }
    )
}

/**
 * Sends every exposed card in one list value. Entries follow the LinkedHashMap's insertion order,
 * not the numeric order of the positions.
 */
fun reportLiveCardListExpose(tabId: String, pos2LiveBean: LinkedHashMap<Int, LiveBean>) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            live_card_list_expose.value,
            Properties().apply {
                setProperty(tab_id.name, tabId)
                // Each card becomes pos#liveId#liveType#gameId#recommendReasonCode, and cards are
                // joined with "$". Example: {2 → liveId 501, type 1, game 26, code "x"} and {3 →
                // liveId 502, type 2, game 26, code "y"} give "2#501#1#26#x$3#502#2#26#y". An
                // empty map yields an empty list value.
                setProperty(list.name, pos2LiveBean.map { (pos, liveBean) ->
                    listOf(pos, liveBean.liveId, liveBean.liveType,
                            liveBean.gameId, liveBean.recommendReasonCode).joinToString("#")
                }.joinToString("$"))
                // net_type is the name of the network type that VideoReportUtils returns when this
                // function runs.
                setProperty(net_type.name, VideoReportUtils.getNetType(ContextHolder.getApplicationContext()).name)
            }
    )
}

fun reportChatRoomChangeBrightness() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            chat_room_change_brightness.value
    )
}

fun reportChatRoomPlayOrPause(isFullScreen: Boolean) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            chat_room_play_or_pause.value,
            Properties().apply {
                // The isFullScreen argument becomes "1" or "0" under the isFullSreen key.
                setProperty(isFullSreen.name, isFullScreen.toFlag())
            }
    )
}

/**
 * Sends the same card fields as the list exposure, but as separate keys, plus the current network
 * type.
 */
fun reportLiveCardClickEnterChatRoom(tabId: String, pos: Int, liveBean: LiveBean) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            live_card_click_enter_chat_room.value,
            Properties().apply {
                setProperty(tab_id.name, tabId)
                // The key is written as Property.pos because the pos parameter shadows the
                // star-imported entry. Version, intent and module are qualified elsewhere for the
                // same reason.
                setProperty(Property.pos.name, pos.toString())
                setProperty(live_id.name, liveBean.liveId.toString())
                setProperty(live_type.name, liveBean.liveType.toString())
                setProperty(Property.game_id.name, liveBean.gameId.toString())
                setProperty(Property.reason_code.name, liveBean.recommendReasonCode)
                setProperty(net_type.name, VideoReportUtils.getNetType(ContextHolder.getApplicationContext()).name)
            }
    )
}

/**
 * version is sent as its decimal text and intent unchanged; reportLiveTabRedPointClick sends the
 * same two keys under its own click event.
 */
fun reportLiveTabRedPointShow(version: Int, intent: String) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            live_tab_red_point_show.value,
            Properties().apply {
                setProperty(Property.version.name, version.toString())
                setProperty(Property.intent.name, intent)
            }
    )
}

/**
 * Starts a timed event through traceEventStart. reportMatchTabDurationAlt sends the same event
 * name and the same five properties through traceEventEnd.
 */
fun reportMatchTabDuration(gameId: Long, tabType: String, tabId: String, tabName: String, pos: Int) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEventStart(
            ContextHolder.getApplicationContext(),
            match_tab_duration.value,
            Properties().apply {
                setProperty(Property.game_id.name, gameId.toString())
                setProperty(Property.tab_type.name, tabType)
                setProperty(Property.tab_id.name, tabId)
                setProperty(Property.tab_name.name, tabName)
                // tab_pos is one-based here: pos 0 is sent as "1" and pos 4 as "5".
                setProperty(Property.tab_pos.name, (pos + 1).toString())
            }
    )
}

/**
 * Uses the same keys as reportLiveCardClickEnterChatRoom except that net_type is left out. The
 * extra op_type key is "1" when isOpen is true and "0" otherwise.
 */
fun reportLiveCardToggleVolume(tabId: String, pos: Int, liveBean: LiveBean, isOpen: Boolean) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            live_card_toggle_volume.value,
            Properties().apply {
                setProperty(tab_id.name, tabId)
                setProperty(Property.pos.name, pos.toString())
                setProperty(live_id.name, liveBean.liveId.toString())
                setProperty(live_type.name, liveBean.liveType.toString())
                setProperty(Property.game_id.name, liveBean.gameId.toString())
                setProperty(Property.reason_code.name, liveBean.recommendReasonCode)
                setProperty(op_type.name, isOpen.toFlag())
            }
    )
}

/**
 * Only game_id is sent, as the decimal text of the Long.
 */
fun reportMatchProgramListTitleClickMyGuess(gameId: Long) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            match_program_list_title_click_my_guess.value,
            Properties().apply {
                setProperty(Property.game_id.name, gameId.toString())
            }
    )
}

/**
 * The module parameter shadows Property.module, hence the qualified key. Each nullable flag is
 * added only when it is non-null, so a null leaves its key out instead of sending "0". Example:
 * (false, null, true) sends has_recommend "0" and has_offline "1", with no has_online key.
 */
fun reportRecommendOrFollowModuleExpose(module: Module, hasRecommend: Boolean?, hasOnline: Boolean?, hasOffline: Boolean?) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            recommend_or_follow_module_expose.value,
            Properties().apply {
                setProperty(Property.module.name, module.name)
                hasRecommend?.let {
                    setProperty(has_recommend.name, it.toFlag())
                }
                hasOnline?.let {
                    setProperty(has_online.name, it.toFlag())
                }
                hasOffline?.let {
                    setProperty(has_offline.name, it.toFlag())
                }
            }
    )
}

/**
 * anchorListText is sent exactly as given. Unlike the card and watch lists, nothing is encoded
 * here, so the caller decides the format.
 */
fun reportRecommendOrFollowAnchorListExpose(module: Module, anchorListText: String) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            recommend_or_follow_anchor_list_expose.value,
            Properties().apply {
                setProperty(Property.module.name, module.name)
                setProperty(list.name, anchorListText)
            }
    )
}

/**
 * from is added only when it is non-null, so an empty string is still sent. Inside let, the
 * smart-cast from is used instead of it, which holds the same value.
 */
fun reportLiveTabPullDownToRefresh(tabId: String, pos: Int, from: String?) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            live_tab_pull_down_to_refresh.value,
            Properties().apply {
                setProperty(tab_id.name, tabId)
                setProperty(tab_pos.name, pos.toString())
                from?.let {
                    setProperty(Property.from.name, from)
                }
            }
    )
}

/**
 * The label's id and name go under the tag_id and tag_name keys, and isHero becomes tag_hero_flag
 * "1" or "0".
 */
fun reportLiveTabLabelClick(tabId: String, labelId: String, labelName: String, isHero: Boolean, from: String?) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            live_tab_label_click.value,
            Properties().apply {
                setProperty(tab_id.name, tabId)
                setProperty(tag_id.name, labelId)
                setProperty(tag_name.name, labelName)
                setProperty(tag_hero_flag.name, isHero.toFlag())
                from?.let {
                    setProperty(Property.from.name, from)
                }
            }
    )
}

/**
 * is_web is always "0" here, and from follows the same omit-on-null rule as the other tab
 * reporters.
 */
fun reportLiveTabHeroLabelClick(tabId: String, labelId: String, labelName: String, heroLabelId: String, heroLabelName: String, heroDesc: String, from: String?) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            live_tab_hero_label_click.value,
            Properties().apply {
                setProperty(tab_id.name, tabId)
                setProperty(tag_id.name, labelId)
                setProperty(tag_name.name, labelName)
                setProperty(hero_label_id.name, heroLabelId)
                setProperty(hero_label_name.name, heroLabelName)
                setProperty(hero_label_desc.name, heroDesc)
                setProperty(is_web.name, false.toFlag())
                from?.let {
                    setProperty(Property.from.name, from)
                }
            }
    )
}

/**
 * Sends the same keys as reportLiveTabLabelClick, minus the hero flag.
 */
fun reportLiveTabHeroAllLabelClick(tabId: String, labelId: String, labelName: String, from: String?) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            live_tab_hero_all_label_click.value,
            Properties().apply {
                setProperty(tab_id.name, tabId)
                setProperty(tag_id.name, labelId)
                setProperty(tag_name.name, labelName)
                from?.let {
                    setProperty(Property.from.name, from)
                }
            }
    )
}

/**
 * Builds, but does not send, the property set for a live card; the result is returned for a caller
 * to report.
 */
fun buildLiveCardProperties(tabId: String, pos: Int, liveBean: LiveBean, from: String?) = Properties().apply {
    setProperty(Property.tab_id.name, tabId)
    setProperty(Property.pos.name, pos.toString())
    // A null from falls back to the name of PlayFrom.live_card; an empty string is kept as it is.
    setProperty(Property.from.name, from ?: PlayFrom.live_card.name)
    setProperty(Property.live_id.name, liveBean.liveId.toString())
    // The live id is written twice, under both live_id and id.
    setProperty(Property.id.name, liveBean.liveId.toString())
    setProperty(Property.live_type.name, liveBean.liveType.toString())
    setProperty(Property.game_id.name, liveBean.gameId.toString())
    setProperty(Property.reason_code.name, liveBean.recommendReasonCode)
    setProperty(net_type.name, VideoReportUtils.getNetType(ContextHolder.getApplicationContext()).name)
    // putAll runs last, so any key that buildVideoProperties also returns replaces the value set
    // above. Moving this line earlier would let the card values win instead.
    putAll(VideoReportUtils.buildVideoProperties(liveBean.liveId.toString()))
}


/**
 * Chat-room counterpart of buildLiveCardProperties. from defaults to the name of
 * PlayFrom.live_detail, there are no tab, position or reason keys, and game_id is read from the
 * gameid field.
 */
fun buildChatInfoProperties(chatInfoDetail: ChatInfoDetail, from: String = PlayFrom.live_detail.name) = Properties().apply {
    setProperty(Property.from.name, from)
    setProperty(Property.live_id.name, chatInfoDetail.live_id.toString())
    setProperty(Property.id.name, chatInfoDetail.live_id.toString())
    setProperty(Property.live_type.name, chatInfoDetail.live_type.toString())
    setProperty(Property.game_id.name, chatInfoDetail.gameid.toString())
    setProperty(net_type.name, VideoReportUtils.getNetType(ContextHolder.getApplicationContext()).name)
    // As in the card builder, the merged video properties overwrite any matching keys set above.
    putAll(VideoReportUtils.buildVideoProperties(chatInfoDetail.live_id.toString()))
}

/**
 * Uses the same "#" fields and "$" separator as reportLiveCardListExpose, taking values from each
 * Watch's live_info with explain_code in the fifth slot. Example: {0 → live_id 7, live_type 1,
 * game_id 26, explain_code "e"} gives "0#7#1#26#e".
 */
fun reportWatchListExpose(pos2WatchBean: LinkedHashMap<Int, Watch>) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            watch_list_expose.value,
            Properties().apply {
                setProperty(list.name, pos2WatchBean.map { (pos, watchBean) ->
                    watchBean.live_info.run {
                        listOf(pos, live_id, live_type, game_id, explain_code).joinToString("#")
                    }
                }.joinToString("$"))
            }
    )
}

/**
 * Matches the card click report but has no tab_id or net_type; reason_code carries
 * live_info.explain_code.
 */
fun reportWatchItemClickEnterChatRoom(pos: Int, watchBean: Watch) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            watch_item_click_enter_chat_room.value,
            Properties().apply {
                setProperty(Property.pos.name, pos.toString())
                watchBean.live_info.run {
                    setProperty(Property.live_id.name, live_id.toString())
                    setProperty(Property.live_type.name, live_type.toString())
                    setProperty(Property.game_id.name, game_id.toString())
                    setProperty(Property.reason_code.name, explain_code)
                }
            }
    )
}

fun reportChatRoomVisit(from: String?) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            chat_room_visit.value,
            Properties().apply {
                // A null or empty from is replaced by the name of PlayFrom.unknown, so this key is
                // always present. Any other string, such as "abc", is sent unchanged.
                setProperty(Property.from.name, from?.takeIf { it.isNotEmpty() } ?: PlayFrom.unknown.name)
            }
    )
}

/**
 * Unlike reportSubscribeAnchorClick, the flags here come from isSubscribe: is_follow is its
 * inverse and op_type equals it. Subscribing therefore sends is_follow "0" and op_type "1".
 * is_online still tests is_opened == 1.
 */
fun reportSubscribeAnchorClickFromChat(
        chatInfoDetail: ChatInfoDetail, module: Module, isSubscribe: Boolean) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            click_subscribe_anchor.value,
            Properties().apply {
                setProperty(Property.module.name, module.name)
                setProperty(reason_code.name, "")
                setProperty(live_id.name, chatInfoDetail.live_id.toString())
                setProperty(live_type.name, chatInfoDetail.live_type.toString())
                setProperty(game_id.name, chatInfoDetail.game_id.toString())
                setProperty(is_online.name, (chatInfoDetail.is_opened == 1).toFlag())
                setProperty(is_follow.name, (!isSubscribe).toFlag())
                setProperty(op_type.name, isSubscribe.toFlag())
            }
    )
}

/**
 * Uses the same mapping as the chat-room variant, except that is_online is fixed at "1" whatever
 * the bean holds.
 */
fun reportSubscribeAnchorClickFromLiveBean(bean: LiveBean, module: Module, isSubscribe: Boolean) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            click_subscribe_anchor.value,
            Properties().apply {
                setProperty(Property.module.name, module.name)
                setProperty(reason_code.name, "")
                setProperty(live_id.name, bean.liveId.toString())
                setProperty(live_type.name, bean.liveType.toString())
                setProperty(game_id.name, bean.gameId.toString())
                setProperty(is_online.name, true.toFlag())
                setProperty(is_follow.name, (!isSubscribe).toFlag())
                setProperty(op_type.name, isSubscribe.toFlag())
            }
    )
}

/**
 * is_online and is_follow are mapped as in reportSubscribeAnchorClick, with position added under
 * pos and no op_type or reason_code.
 */
fun reportAnchorHeadClick(liveAttentionInfo: LiveAttentionInfo) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            click_anchor_head.value,
            Properties().apply {
                setProperty(module.name, liveAttentionInfo.module)
                setProperty(is_online.name, (liveAttentionInfo.is_opened == 1).toFlag())
                setProperty(is_follow.name, liveAttentionInfo.is_followed.toFlag())
                setProperty(live_id.name, liveAttentionInfo.live_id.toString())
                setProperty(live_type.name, liveAttentionInfo.live_type.toString())
                setProperty(pos.name, liveAttentionInfo.position.toString())
                setProperty(game_id.name, liveAttentionInfo.game_id.toString())
            }
    )
}

/**
 * Every argument is nullable and each null one is left out, so a call with all nulls sends the
 * event with an empty property set.
 */
fun reportSeeMyAllAnchorsClick(hasRecommend: Boolean?, hasOnline: Boolean?, hasOffline: Boolean?, from: String?) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            click_see_my_all_anchors.value,
            Properties().apply {
                hasRecommend?.let {
                    setProperty(has_recommend.name, it.toFlag())
                }
                hasOnline?.let {
                    setProperty(has_online.name, it.toFlag())
                }
                hasOffline?.let {
                    setProperty(has_offline.name, it.toFlag())
                }
                from?.let {
                    setProperty(Property.from.name, it)
                }
            }
    )
}

fun reportChatRoomSendDanmu(isFullScreen: Boolean, liveId: Long) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            chat_room_send_danmu.value,
            Properties().apply {
                setProperty(isFullSreen.name, isFullScreen.toFlag())
                // liveId goes under the literal key "liveId" rather than a Property entry;
                // reportChatRoomSendDanmuSuccess uses the same literal.
                setProperty("liveId", liveId.toString())
            }
    )
}

fun reportChatRoomSendDanmuSuccess(liveId: Long) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            chat_room_send_danmu_suc.value,
            Properties().apply {
                setProperty("liveId", liveId.toString())
            }
    )
}

fun reportChatRoomBackToPortrait() {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            chat_room_back_to_portrait.value
    )
}

/**
 * The action is sent as the name of the TabManagementAction.
 */
fun reportLiveTabManagementAction(action: TabManagementAction) {
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            live_tab_management_action.value,
            Properties().apply {
                setProperty(Property.action.name, action.name)
            }
    )
}

/**
 * 观战直播间分享点击
 */
fun reportLiveChatRoomShareClick(shareType: ShareType?) {
    // The Properties object is filled with put here, which for these String values has the same
    // effect as setProperty.
    val params = Properties()
    // A null shareType sends the event with no channel key at all.
    shareType?.also {
        // Four share types map to the codes "1" to "4", and any other ShareType becomes "-1".
        // Example: SHARE_TYPE_QQ gives "4".
        params.put("channel", when (shareType) {
            ShareType.SHARE_TYPE_WX_PYQ -> "1"
            ShareType.SHARE_TYPE_WX_FRIEND -> "2"
            ShareType.SHARE_TYPE_QZONE -> "3"
            ShareType.SHARE_TYPE_QQ -> "4"
            else -> "-1"
        })
    }

    ServiceManager.getService(ReportServiceProtocol::class.java)
            .traceEvent(ContextHolder.getApplicationContext(),
                    live_chat_room_share_click.value,
                    params)
}

/**
 * 直播卡片右下角角标点击上报
 *
 * @param intent 行为上报
 */
fun reportLiveCardRightBottomCornerLabelClick(intent: String, tabId: String) {
    // Both arguments are sent unchanged.
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            live_card_right_bottom_corner_label_click.value,
            Properties().apply {
                setProperty(Property.intent.name, intent)
                setProperty(Property.tab_id.name, tabId)
            }
    )
}

/**
 * 赛程条目竞猜点击上报
 */
fun reportMatchProgramItemClickGuess(gameId: Long?, programId: Long?, seasonId: Long?) {
    // The ids are nullable and converted with toString, which in Kotlin turns a null receiver into
    // the text "null". All three keys are therefore always present.
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            match_program_item_click_guess.value,
            Properties().apply {
                setProperty(Property.game_id.name, gameId.toString())
                setProperty(Property.program_id.name, programId.toString())
                setProperty(Property.season_id.name, seasonId.toString())
            }
    )
}

/**
 * 直播赛事tab 赛事时长上报
 */
fun reportMatchTabDurationAlt(gameId: Long, tabType: String, tabId: String, tabName: String, pos: Int) {
    // Ends the timed event started by reportMatchTabDuration, through traceEventEnd. The
    // properties, including the pos + 1 offset, are built exactly as in that function.
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEventEnd(
            ContextHolder.getApplicationContext(),
            match_tab_duration.value,
            Properties().apply {
                setProperty(Property.game_id.name, gameId.toString())
                setProperty(Property.tab_type.name, tabType)
                setProperty(Property.tab_id.name, tabId)
                setProperty(Property.tab_name.name, tabName)
                setProperty(Property.tab_pos.name, (pos + 1).toString())
            }
    )
}

/**
 * 点击进入历史比赛
 */
fun reportMatchClickEnterHistoryMatches(gameId: Long, programId: Long? = null,seasonId:Long?=null) {
    // programId and seasonId default to null and are then sent as the text "null", as in
    // reportMatchProgramItemClickGuess.
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
        ContextHolder.getApplicationContext(),
        match_click_enter_history_matches.value,
        Properties().apply {
            setProperty(Property.game_id.name, gameId.toString())
            setProperty(Property.program_id.name, programId.toString())
            setProperty(Property.season_id.name, seasonId.toString())
        }
    )
}

/**
 * 赛程预约订阅
 */
fun reportMatchProgramFutureSubscribeClick(gameId: Long?, programId: Long?, seasonId: Long?, isSubscribe: Boolean) {
    // op_type is "1" for a subscribe and "0" otherwise; a null id is sent as "null".
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
        ContextHolder.getApplicationContext(),
        match_program_future_subscribe_click.value,
        Properties().apply {
            setProperty(Property.game_id.name, gameId.toString())
            setProperty(Property.program_id.name, programId.toString())
            setProperty(Property.season_id.name, seasonId.toString())
            setProperty(Property.op_type.name, isSubscribe.toFlag())
        }
    )
}

/**
 * 直播频道红点点击上报
 */
fun reportLiveTabRedPointClick(version: Int, intent: String) {
    // Click counterpart of reportLiveTabRedPointShow, sending the same version and intent keys.
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
        ContextHolder.getApplicationContext(),
        live_tab_red_point_click.value,
        Properties().apply {
            setProperty(Property.version.name, version.toString())
            setProperty(Property.intent.name, intent)
        }
    )
}

/**
 * Maps true to "1" and false to "0". Every boolean property in this file goes through it, so
 * changing it changes all flag values at once.
 */
fun Boolean.toFlag() = if (this) {
    "1"
} else {
    "0"
}

/** A followed anchor's live card clicked on the my-follows page, which enters the room. */
fun reportLiveStreamClick(info: LiveStreamInfo) {
    // Sends the same event as reportLiveCardClickEnterChatRoom, but with module and position taken
    // from LiveStreamInfo instead of tab and recommendation data. One event name thus arrives with
    // two different key sets.
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            live_card_click_enter_chat_room.value,
            Properties().apply {
                setProperty(module.name, info.module)
                setProperty(live_id.name, info.live_id.toString())
                setProperty(live_type.name, info.live_type.toString())
                setProperty(game_id.name, info.game_id.toString())
                // pos here is the Property entry, since this function has no pos parameter.
                setProperty(pos.name, info.position.toString())
            }
    )
}
