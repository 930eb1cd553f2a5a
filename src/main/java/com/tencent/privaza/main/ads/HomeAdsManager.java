/*
 * requestAds starts a chain of callbacks: the reply callback stores adsInfo and calls shouldShow,
 * loadAdImage fetches the picture, and the image callback enqueues a dialog task whose
 * createDialog builds the dialog. The display rules depend on three MMKV values kept per ad id and
 * channel id: the show count, the last-shown time and a clicked flag. shouldShow writes the count
 * and time as it decides, and both dialog buttons set the clicked flag. Shown, clicked and closed
 * events go to the report service with the ad id.
 */
package com.tencent.privaza.main.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.gta.free.cheats.mod.R;
import com.tencent.mmkv.MMKV;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.ServiceType;
import com.tencent.wegame.core.dialog.CommonDialog;
import com.tencent.wegame.core.dialog.DialogTask;
import com.tencent.wegame.core.task.Priority;
import com.tencent.wegame.core.task.TaskScheduler;
import com.tencent.privaza.framework.common.imageloader.ImageLoader;
import com.tencent.wegame.service.business.ReportServiceProtocol;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import app.cache.CacheRequest;
import app.cache.RequestCallback;
import app.common.CallbackUtils;
import app.common.Destroyable;
import app.service.ServiceManager;

import java.util.Properties;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches one home ad, decides from its display_type and stored per-user state whether to show it,
 * then loads the image and queues a dialog. adsInfo holds the latest code-0 reply; each dialog's
 * listeners keep the ad it was shown with.
 */
public class HomeAdsManager {

    /**
     * loadAdImage and showDialog read this field when they run instead of receiving the ad as a
     * parameter. A code-0 reply with null data sets it to null.
     */
    private HomeAdsInfo adsInfo;

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization is thread-safe.
     */
    private static class SingletonHolder {
        private static final HomeAdsManager INSTANCE = new HomeAdsManager();
    }

    public static HomeAdsManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The session's channel id is sent as uin. Failures are ignored, so a failed request shows
     * nothing and leaves adsInfo unchanged.
     */
    public void requestAds(Activity activity) {
        String channelId = ServiceManager.getService(
                SessionServiceProtocol.class).getChannelId();

        HomeAdsRequest request = CoreContext.getRetrofit(ServiceType.WEB).create(HomeAdsRequest.class);

        CacheRequest.INSTANCE.request(request.queryAdsInfo(new AdsReqParams(channelId, 1, 1)),
                new RequestCallback<HomeAdsInfoResponse>() {
                    @Override
                    public void onSuccess(Call<HomeAdsInfoResponse> call,
                                          Response<HomeAdsInfoResponse> response) {
                        if (response == null) {
                            return;
                        }
                        HomeAdsInfoResponse info = response.body();
                        // A non-zero code keeps the previous adsInfo. Only code 0 replaces it.
                        if (info != null && info.code == 0) {
                            adsInfo = info.data;
                            if (adsInfo != null && shouldShow(adsInfo)) {
                                loadAdImage(activity);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HomeAdsInfoResponse> call,
                                          Throwable t) {
                        // do nothing
                    }
                });
    }

    /**
     * 根据展示策略判断是否展示广告
     */
    private boolean shouldShow(HomeAdsInfo adsInfo) {
        // Missing MMKV values default to 0, false and 0. For a never-shown ad lastShowTimestamp is
        // 0, so every 24-hour test passes.
        if (adsInfo == null) {
            return false;
        }

        boolean ret = false;
        long now = System.currentTimeMillis();
        long lastShowTimestamp = MMKV.defaultMMKV().decodeLong(buildUserKey(
                PERSIST_KEY_HOME_ADS_SHOWN_TIMESTAMP, adsInfo.id), 0L);
        boolean hasClickedAd = MMKV.defaultMMKV().decodeBool(buildUserKey(
                PERSIST_KEY_HOME_ADS_USER_CLICKED, adsInfo.id), false);
        int showCount = MMKV.defaultMMKV().decodeInt(buildUserKey(
                PERSIST_KEY_HOME_ADS_SHOWN_TIMES, adsInfo.id), 0);

        // Any display_type other than 1 to 5 leaves ret false, so that ad is never shown. Each
        // 24-hour test needs strictly more than 86,400,000 ms, which fits in an int.
        switch (adsInfo.display_type) {
            case 1: // 只展示一次
                if (showCount == 0) {
                    ret = true;
                }
                // The count is written on every evaluation, not only when the ad is shown, so only
                // the first evaluation returns true. For example, a second request reads 1,
                // returns false and stores 2.
                MMKV.defaultMMKV().encode(buildUserKey(
                        PERSIST_KEY_HOME_ADS_SHOWN_TIMES, adsInfo.id), showCount + 1);
                break;
            case 2: // 点击后永不出现
                ret = !hasClickedAd;
                break;
            case 3: // 未点击时总是出现, 点击后间隔24小时出现
                // While the ad has not been clicked it always shows. After a click it shows only
                // when more than 24 hours have passed since it was last shown.
                ret = !hasClickedAd || now - lastShowTimestamp > 24 * 60 * 60 * 1000;
                break;
            case 4: // 未点击且间隔24小时才出现
                ret = !hasClickedAd && now - lastShowTimestamp > 24 * 60 * 60 * 1000;
                break;
            case 5: // 定时弹出, 间隔24小时
                ret = now - lastShowTimestamp > 24 * 60 * 60 * 1000;
                break;
        }

        // The timestamp is written when the decision is made, before the image loads. A later
        // image failure therefore still counts as a show for the 24-hour rules.
        if (ret) {
            MMKV.defaultMMKV().encode(buildUserKey(
                    PERSIST_KEY_HOME_ADS_SHOWN_TIMESTAMP, adsInfo.id), now);
        }

        return ret;
    }

    /**
     * Image load errors are ignored, so the dialog never appears if the picture fails.
     */
    private void loadAdImage(Activity activity) {
        if (adsInfo == null || TextUtils.isEmpty(adsInfo.img_url)) {
            return;
        }

        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        ImageLoader.of(activity)
            .asDrawable(adsInfo.img_url)
            .listen(new ImageLoader.LoadCallback<String, Drawable>() {
                @Override
                public void onResourceReady(Drawable result, String resource) {
                    // The result is dropped when CallbackUtils.isDestroyed reports true for this
                    // callback.
                    if (CallbackUtils.isDestroyed(this)) {
                        return;
                    }
                    scheduleDialog(activity, result);
                }

                @Override
                public void onError(Exception e, String resource) {
                }
            });
    }

    /**
     * Nothing is built here. showDialog runs only from createDialog, so its destroyed and null
     * checks apply when the scheduler runs the task.
     */
    private void scheduleDialog(Activity activity, Drawable drawable) {
        DialogTask task = new DialogTask(Priority.Immediately) {

            @Override
            public Dialog createDialog() {
                return showDialog(activity, drawable);
            }
        };
        TaskScheduler.getInstance().enqueue(task);
    }

    private Dialog showDialog(Activity activity, Drawable drawable) {

        // instanceof is false for null, so a null activity skips this block and is caught by the
        // check below.
        if (activity instanceof Destroyable) {
            if (((Destroyable) activity).alreadyDestroyed()) {
                return null;
            }
        }

        if (activity == null || drawable == null || adsInfo == null) {
            return null;
        }
        // The listeners use this copy, so a later change to adsInfo does not change which id they
        // record.
        final HomeAdsInfo shownAds = adsInfo;

        CommonDialog dialog = new CommonDialog(activity, R.style.AdsDialog);
        dialog.setContentView(R.layout.dialog_ads);
        dialog.setDimAmount(0.7f);
        // Taps outside the dialog do not dismiss it, but Back does. A Back cancel sets no clicked
        // flag and reports no event.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        dialog.findViewById(R.id.img).setBackground(drawable);

        // Any exception, such as no activity able to handle the URI, is only printed. The finally
        // block still dismisses the dialog and reports the click.
        dialog.findViewById(R.id.img).setOnClickListener(v -> {
            try {
                MMKV.defaultMMKV().encode(buildUserKey(
                        PERSIST_KEY_HOME_ADS_USER_CLICKED, shownAds.id), true);
                if (!TextUtils.isEmpty(shownAds.uri)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(shownAds.uri));
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dialog.dismiss();
                reportEvent(activity, EVENT_HOME_ADS_CLICKED, shownAds.id);
            }
        });
        // Closing also sets the clicked flag, so for display types 2 to 4 a close suppresses the
        // ad just as a click does.
        dialog.findViewById(R.id.close).setOnClickListener(v -> {
            MMKV.defaultMMKV().encode(buildUserKey(
                    PERSIST_KEY_HOME_ADS_USER_CLICKED, shownAds.id), true);
            dialog.dismiss();
            reportEvent(activity, EVENT_HOME_ADS_CLOSED, shownAds.id);
        });

        dialog.show();
        reportEvent(activity, EVENT_HOME_ADS_SHOWN, shownAds.id);
        return dialog;
    }

    /**
     * These prefixes go through buildUserKey and are never used as keys directly.
     */
    private static final String PERSIST_KEY_HOME_ADS_SHOWN_TIMES =
            "home_ads_shown_times_key_";
    private static final String PERSIST_KEY_HOME_ADS_SHOWN_TIMESTAMP =
            "home_ads_shown_timestamp_";
    private static final String PERSIST_KEY_HOME_ADS_USER_CLICKED =
            "user_clicked_key_";

    /**
     * The channel id is read again on every call, so stored state follows the current session. For
     * example, prefix "user_clicked_key_", id 7 and channel "abc" give "user_clicked_key__7_abc"
     * (double underscore). An empty channel id becomes "guest".
     */
    private String buildUserKey(String prefix, int adsId) {
        String channelId = ServiceManager.getService(
                SessionServiceProtocol.class).getChannelId();
        channelId = TextUtils.isEmpty(channelId) ? "guest" : channelId;
        return prefix + "_" + adsId + "_" + channelId;
    }

    /**
     * content_id is stored in Properties as an Integer.
     */
    private void reportEvent(Context context, String event, int contentId) {
        if (context == null || TextUtils.isEmpty(event)) {
            return;
        }
        Properties properties = new Properties();
        properties.put("content_id", contentId);
        ServiceManager.getService(ReportServiceProtocol.class).traceEvent(
                context, event, properties);
    }

    private static final String EVENT_HOME_ADS_CLOSED = "20003003";
    private static final String EVENT_HOME_ADS_SHOWN = "20003001";
    private static final String EVENT_HOME_ADS_CLICKED = "20003002";
}
