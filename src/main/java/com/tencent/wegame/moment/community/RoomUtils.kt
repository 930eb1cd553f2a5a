/*
 * Top-level helpers for community room screens. They map server integer codes to drawable ids,
 * falling back to a fixed drawable for null or unknown values. They also open pages by handing
 * app_page_scheme deep links to OpenSDK, and filter IM messages through an optional
 * IMServiceProtocol.
 */
package com.tencent.wegame.moment.community

import android.content.Context
import android.net.Uri
import androidx.annotation.DrawableRes
import app.service.ServiceManager
import com.tencent.wegame.core.ServerConfig
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.wegame.service.business.IMServiceProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wg.im.message.entity.SuperMessage

fun getRoomTypeIcon(roomType: Int): Int {
    @DrawableRes val res: Int
    // Type 1 gives the chat icon and type 2 the voice icon, and any other value also gives the
    // chat icon.
    when (roomType) {
        1 -> res = MomentDrawableIds.icon_chat_room
        2 -> res = MomentDrawableIds.icon_voice_room
        else -> res = MomentDrawableIds.icon_chat_room
    }
    return res
}

fun getRoomHotBackground(hot: Int?): Int {
    @DrawableRes val res: Int
    // Levels 1 to 5 each get their own background, and null or out-of-range values reuse level 5.
    when (hot) {
        1 -> res = MomentDrawableIds.bg_room_hot_1
        2 -> res = MomentDrawableIds.bg_room_hot_2
        3 -> res = MomentDrawableIds.bg_room_hot_3
        4 -> res = MomentDrawableIds.bg_room_hot_4
        5 -> res = MomentDrawableIds.bg_room_hot_5
        else -> res = MomentDrawableIds.bg_room_hot_5
    }
    return res
}

fun getRoomHotRightIcon(hot: Int?): Int {
    @DrawableRes val res: Int
    // Levels 1 to 3 give the fire icon, and levels 4, 5, null and any other value give the snow
    // icon.
    when (hot) {
        1,2,3 -> res = MomentDrawableIds.icon_room_hot_right_fire
        4,5 -> res = MomentDrawableIds.icon_room_hot_right_snow
        else -> res = MomentDrawableIds.icon_room_hot_right_snow
    }
    return res
}

fun getRoomHeadHotIcon(hot: Int?): Int {
    @DrawableRes val res: Int
    when (hot) {
        1 -> res = MomentDrawableIds.icon_room_head_hot_1
        2 -> res = MomentDrawableIds.icon_room_head_hot_2
        3 -> res = MomentDrawableIds.icon_room_head_hot_3
        4 -> res = MomentDrawableIds.icon_room_head_hot_4
        5 -> res = MomentDrawableIds.icon_room_head_hot_5
        else -> res = MomentDrawableIds.icon_room_head_hot_5
    }
    return res
}

fun getUserStatusIcon(onlineState: Int?): Int {
    @DrawableRes val res: Int
    // States 0 and 2 share the PC-online icon, and null falls to offline.
    when (onlineState) {
        0 -> res = MomentDrawableIds.icon_user_status_pc_online
        1 -> res = MomentDrawableIds.icon_user_status_mobile_online
        2 -> res = MomentDrawableIds.icon_user_status_pc_online
        3 -> res = MomentDrawableIds.icon_user_status_in_game
        4 -> res = MomentDrawableIds.icon_user_status_offline
        else -> res = MomentDrawableIds.icon_user_status_offline
    }
    return res
}

fun openChatRoom(context: Context, roomId: String?, orgId: String?, roomType: Int?, from: String) {
    // String templates write a null argument as the text null, so a missing roomId appears in the
    // URL as room_id=null.
    val innerUri =
        "${ServerConfig.hostUrl}/app/chatroom/?room_id=${roomId}&org_id=${orgId}&roomType=${roomType}&from=$from&actionBar=1&navigationBarTransparent=1"
    val target = Uri.Builder().scheme(
        context.getString(
            MomentResourceIds.app_page_scheme
        )
    ).authority(context.resources.getString(MomentResourceIds.host_web))
        .appendQueryParameter("url", innerUri)
        .appendQueryParameter("hideMenu", "1")
        .build().toString()
    OpenSDK.peekInstance().handle(context, target)

}


fun filterMessages(
    im: IMServiceProtocol?,
    msgs: List<SuperMessage>?
): List<SuperMessage>? {
    // This returns null unless both the service and the list are present, so callers get null
    // rather than the unfiltered list.
    return if (im != null && msgs != null) {
        im.filterSuperMessages(msgs)
    } else {
        null
    }
}


fun openUnionSetting( context: Context, orgId:String ) {
    OpenSDK.peekInstance().handle(
        context,
        "${context.resources.getString(MomentResourceIds.app_page_scheme)}://union_setting?id=$orgId"
    )
}

fun openRoomBottomDialog( context: Context,orgId: String, orgName:String, onlineNum:Int) {
    ServiceManager.getService(ReportServiceProtocol::class.java)
        .traceEvent(context, "53004001")
    // orgName is passed through Uri.encode because names may contain spaces or &. orgId and
    // onlineNum are inserted as they are.
    OpenSDK.peekInstance().handle(
        context,
        "${context.resources.getString(MomentResourceIds.app_page_scheme)}://room_bottom_dialog?org_id=$orgId&org_name=${Uri.encode(orgName)}&online_num=$onlineNum"
    )
}


fun getRoomJoinIcon(orgId:String):Int{
    // The match is on the exact string, so an id such as "01" or " 1" gets the common icon.
    val icon:Int = when( orgId ){
        //DNF
        "1" -> MomentDrawableIds.icon_dnf_room_join
        // 穿越火线
        "2" -> MomentDrawableIds.icon_cf_room_join
        // LOL
        "26" -> MomentDrawableIds.icon_lol_room_join
        else -> MomentDrawableIds.icon_common_room_join
    }
    return icon
}
