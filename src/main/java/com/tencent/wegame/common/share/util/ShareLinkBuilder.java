/*
 * Builds the strings that share targets consume. It makes in-app page URIs for publishing a moment
 * with one image or for picking a chat room, and IM message texts produced by IMServiceProtocol
 * obtained from ServiceManager. The URI builders return an empty string when required input is
 * missing, so callers can test the result with TextUtils.isEmpty.
 */
package com.tencent.wegame.common.share.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.service.ServiceManager;

import com.blankj.utilcode.util.SizeUtils;
import com.tencent.privaza.drawable.StringRes;
import com.tencent.wegame.service.business.IMServiceProtocol;

import org.json.JSONArray;

public class ShareLinkBuilder {
    /**
     * Converts through SizeUtils.dp2px. For example, 8 dp on a screen with density 2 gives 16 px.
     */
    public static float dpToPx(Context context, float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static String buildPublishMomentUri(Context context, String gameId, String imgUrl) {
        if (context == null || TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(gameId)) {
            return "";
        }
        // img_paths carries a JSON array even though only one image is put in. The game id is sent
        // both as game_id and as org_id, and confirm_login is fixed at 1.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(imgUrl);
        Uri uri = new Uri.Builder()
                .scheme(context.getString(StringRes.app_page_scheme))
                .authority("publish_moment")
                .appendQueryParameter("game_id", gameId)
                .appendQueryParameter("org_id", gameId)
                .appendQueryParameter("confirm_login", "1")
                .appendQueryParameter("img_paths", jsonArray.toString())
                .build();
        return uri.toString();
    }

    public static String buildChatRoomUri(Context context, String video_id, String play_id) {
        if (context == null || TextUtils.isEmpty(video_id)) {
            return "";
        }

        // The host comes from a string resource and the video id travels as msg. A null or empty
        // play_id is sent as an empty from value instead of being left out.
        Uri uri = new Uri.Builder()
                .scheme(context.getString(StringRes.app_page_scheme))
                .authority(context.getResources().getString(StringRes.host_selectroom))
                .appendQueryParameter("msg", video_id)
                .appendQueryParameter("from", TextUtils.isEmpty(play_id) ? "" : play_id)
                .build();

        return uri.toString();
    }

    public static String buildImMessage(String title, String imgUrl, String link, String desc, String realImgUrl, String worldImgUrl) {
        // Delegates directly to the IM service; no argument checks happen here.
        return ServiceManager.getService(IMServiceProtocol.class).buildShareLink(title,imgUrl,link,desc,realImgUrl,worldImgUrl);
    }

    public static String buildImPage(String giftName, int giftId, int giftCount) {
        return ServiceManager.getService(IMServiceProtocol.class).buildGiftText(giftName,giftId,giftCount);
    }
}
