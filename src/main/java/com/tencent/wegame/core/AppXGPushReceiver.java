/*
 * Receives push SDK callbacks: pass-through text messages become local notifications, and shown
 * notifications are reported for analytics. onTextMessage stops on a null message or when push is
 * disabled in CoreContext's push settings. Otherwise it parses the JSON body with parsePushMessage
 * and hands a valid MessageReceiver to showNotification. onNotifactionShowedResult reads the shown
 * push's custom content through PushContent and, for chat_room links, traces an event with the
 * room id and the user id. The remaining callbacks only log or do nothing.
 */
package com.tencent.wegame.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.log2.Logger;
import app.base.common.util.PushSettings;
import app.service.ServiceManager;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.privaza.core.DrawableResources;
import com.tencent.privaza.publish.DrawableRes;
import com.tencent.wegame.service.business.ReportServiceProtocol;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽推送消息回调
 */
public class AppXGPushReceiver extends XGPushBaseReceiver {
    private static String TAG_NAME = "AppPush";
    private static Logger logger = new Logger(TAG_NAME);

    private void showNotification(Context context, MessageReceiver message) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setAutoCancel(true);
        // DEFAULT_ALL requests the default sound, vibration and lights, and auto-cancel removes
        // the notification once it is tapped.
        builder.setDefaults(Notification.DEFAULT_ALL);
        // The large icon is decoded from the launcher drawable for every notification, while the
        // small status-bar icon is a separate push icon resource.
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), DrawableRes.ic_launcher);
        builder.setLargeIcon(b);
        builder.setSmallIcon(DrawableResources.icon_push);
        builder.setContentTitle(message.title);
        // Text is set only for a non-null description, so a notification can carry just a title.
        if (message.description != null)
            builder.setContentText((CharSequence) message.description);
        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's extras,
        // and FLAG_ONE_SHOT lets the PendingIntent be sent only once.
        PendingIntent pi = PendingIntent.getActivity(context, 0, PushSettings.buildIntent(message.url), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);
        NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is keyed by tag url and id 1. A second push with the same URL replaces
        // the first, while pushes with different URLs stack.
        notifyMgr.notify(message.url, 1, builder.build());
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult result) {
        logger.debug("onNotifactionClickedResult: " + result);
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
        logger.debug("onNotifactionShowedResult: " + result);
        // The catch-all below prints any exception from service lookup or parsing instead of
        // letting it escape the receiver callback.
        try {
            SessionServiceProtocol loginServiceProtocol = ServiceManager.getService(SessionServiceProtocol.class);
            // A missing session service gives an empty user id instead of aborting the report.
            String tgpId = loginServiceProtocol != null ? loginServiceProtocol.getUserId() : "";
            ReportServiceProtocol reportService = ServiceManager.getService(ReportServiceProtocol.class);

            // Nothing is traced without a result or a report service.
            if (null == result || null == reportService)
                return;
            // PushContent.parse may yield null, and an absent or empty url also ends the method.
            PushContent pushContent = PushContent.parse(result.getCustomContent());
            if (null == pushContent)
                return;
            String url = pushContent.getUrl();
            if (TextUtils.isEmpty(url))
                return;
            Uri uri = Uri.parse(url);

            String host = uri.getHost();
            // Only links whose host is chat_room are reported. For example, a url with host
            // chat_room and ?videoId=42 traces event 03001012 with video_id 42 and the current
            // user id. A missing videoId is sent as an empty string.
            if ("chat_room".equals(host)) {
                String roomId = uri.getQueryParameter("videoId");
                roomId = (roomId == null) ? "" : roomId;

                Properties prop = new Properties();
                prop.setProperty("video_id", roomId);
                prop.setProperty("user_id", tgpId);

                reportService.traceEvent(context, "03001012", prop);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult result) {
        logger.debug("onRegisterResult: " + result);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage msg) {
        logger.debug("onTextMessage: " + msg);
        if (msg == null)
            return;

        // This check runs before parsing, so when push is disabled, messages are dropped with only
        // a debug log.
        if (CoreContext.getPushSettings().isDisabled()) {
            logger.debug("app push is disabled");
            return;
        }

        String str = msg.getContent();
        MessageReceiver message = parsePushMessage(str);
        if (message != null)
            showNotification(context, message);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        logger.debug("onUnregisterResult: result=" + errorCode);
    }

    /**
     * 解析透传消息内容，title 或 url 为空时丢弃
     */
    private MessageReceiver parsePushMessage(String json) {
        if (null == json)
            return null;

        try {
            JSONObject jsonObject = new JSONObject(json);
            MessageReceiver message = new MessageReceiver();
            // getString throws JSONException when a key is absent. A message lacking title,
            // description or url is therefore dropped through the catch below, even though only
            // title and url are then checked for emptiness.
            message.title = jsonObject.getString("title");
            message.description = jsonObject.getString("description");
            message.url = jsonObject.getString("url");
            if (TextUtils.isEmpty(message.title) || TextUtils.isEmpty(message.url)) {
                logger.error("discard illegal message: " + json);
                return null;
            }
            return message;
        } catch (JSONException e) {
            logger.error("parse content failed: " + e.getMessage());
        }
        // Reached only after a parse failure; onTextMessage treats null as nothing to show.
        return null;
    }
}
