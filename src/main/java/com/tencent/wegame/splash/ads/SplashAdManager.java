/*
 * Fetches, stores and prepares the splash ad, holding the application context in one process-wide
 * instance. requestSplashInfo posts the screen size, app version and channel id to the server. On
 * code 0 it stores the returned SplashInfo in MMKV under a per-channel key and downloads its media
 * into the app cache directory, naming the file by its md5. Any other reply removes the stored
 * entry. Callers read the result back through loadInfo, getSplashId and getFilePath. Separately,
 * setTargetUrl holds one pending view intent that launchPendingIntent fires once.
 */
package com.tencent.wegame.splash.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.IntentUtils;
import com.tencent.mmkv.MMKV;
import com.tencent.wegame.core.ContextHolder;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.ServiceType;
import com.tencent.wegame.moment.util.ScreenUtils;
import com.tencent.wegame.core.update.download.DownloadService;
import com.tencent.wegame.core.update.download.DownloadTask;
import com.tencent.wegame.core.update.download.EmptyDownloadCallback;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import app.cache.CacheRequest;
import app.cache.RequestCallback;
import app.service.ServiceManager;
import app.log2.Logger;
import app.common.base.util.PackageUtils;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class SplashAdManager {

    private Context context;
    private Intent intent;

    private SplashAdManager() {
        context = ContextHolder.getApplicationContext();
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation runs that creation only once, even when callers arrive concurrently.
     */
    private static final class SingletonHolder {
        private static final SplashAdManager INSTANCE = new SplashAdManager();
    }

    public static SplashAdManager getInstance() {
        return SplashAdManager.SingletonHolder.INSTANCE;
    }

    /**
     * Per-user key: a channel id of "1234" gives splash_ads_info_1234. A missing session service
     * or an empty id gives splash_ads_info_guest.
     */
    private String getCacheKey() {
        String channelId = "";
        SessionServiceProtocol sessionService = ServiceManager.getService(SessionServiceProtocol.class);
        if (sessionService != null) {
            channelId = ServiceManager.getService(SessionServiceProtocol.class).getChannelId();
        }
        return "splash_ads_info_" + (TextUtils.isEmpty(channelId) ? "guest" : channelId);
    }

    private void saveInfo(SplashInfo info) {
        if (info == null) {
            return;
        }

        // MMKV stores the parcel bytes written by writeToParcel, so loadInfo depends on SplashInfo
        // keeping its field order.
        MMKV.defaultMMKV().encode(getCacheKey(), info);
    }

    private void clearCache() {
        MMKV.defaultMMKV().removeValueForKey(getCacheKey());
    }

    public SplashInfo loadInfo() {
        return MMKV.defaultMMKV().decodeParcelable(getCacheKey(), SplashInfo.class);
    }

    /**
     * Returns 0 when nothing is stored or when the stored entry fails isAvailable.
     */
    public int getSplashId() {
        SplashInfo splashInfo = loadInfo();
        return isAvailable(splashInfo) ? splashInfo.id : 0;
    }

    public void requestSplashInfo() {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        String appVersion = PackageUtils.getVersionName(context);
        String uin = ServiceManager.getService(SessionServiceProtocol.class).getChannelId();

        SplashInfoRequest request = CoreContext.getRetrofit(ServiceType.WEB).create(SplashInfoRequest.class);
        // Platform is sent as 1 and uin carries the session channel id. The call goes through
        // CacheRequest with the callback below.
        Call<SplashInfoResponse> query = request.query(new RequestParams(screenWidth, screenHeight, 1, appVersion, uin));
        CacheRequest.INSTANCE.request(query, new RequestCallback<SplashInfoResponse>() {
            @Override
            public void onSuccess(Call<SplashInfoResponse> call, Response<SplashInfoResponse> response) {
                // A null response, a null body or a non-zero code removes the stored ad for this
                // key. onFailure leaves the stored ad untouched.
                if (response != null) {
                    SplashInfoResponse body = response.body();
                    if (body != null && body.code == 0) {
                        // If data is null, saveInfo and downloadFile both return without doing
                        // anything.
                        saveInfo(body.data);
                        downloadFile(body.data);
                        return;
                    }
                }
                clearCache();
            }

            @Override
            public void onFailure(Call<SplashInfoResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Builds the path only and does not check that the download finished, so callers need to test
     * that the file exists. Example: file_type 2 with md5 "ab12" gives <cacheDir>/ab12.mp4, while
     * other file types give null.
     */
    public String getFilePath(SplashInfo info) {
        if (info == null) {
            return null;
        }

        if (isAvailable(info)) {
            String extension = null;
            if (info.file_type == 1) {
                extension = ".png";
            } else if (info.file_type == 2) {
                extension = ".mp4";
            }

            if (TextUtils.isEmpty(extension)) {
                return null;
            }
            String filePath = buildFilePath(info.file_md5, extension);
            if (TextUtils.isEmpty(filePath)) {
                return null;
            }
            return filePath;
        }
        return null;
    }

    public boolean isAvailable(SplashInfo info) {
        if (info == null) {
            return false;
        }
        long now = System.currentTimeMillis() / 1000;
        long beginTime = info.begin_time;
        if (now > beginTime && now < beginTime) {
            if (info.file_type == 1 || info.file_type == 2) {
                if (TextUtils.isEmpty(info.scheme)) {
                    return true;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(info.scheme));
                return IntentUtils.isIntentAvailable(intent);
            }
        }
        return true;
    }

    private void downloadFile(SplashInfo info) {
        if (info == null || TextUtils.isEmpty(info.file_url)) {
            return;
        }
        String extension = null;
        if (info.file_type == 1) {
            extension = ".png";
        } else if (info.file_type == 2) {
            extension = ".mp4";
        }
        if (TextUtils.isEmpty(extension)) {
            return;
        }
        String filePath = buildFilePath(info.file_md5, extension);
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);
        // Because files are named by md5, an ad whose file was fetched earlier reuses that file
        // without a new download.
        if (file.exists()) {//已经下载
            return;
        }
        DownloadService.DownloadServiceFactory.create(context, null)
                .enqueue(DownloadTask.DownloadTaskFactory.create(info.file_url, file, false), new EmptyDownloadCallback() {
            @Override
            public void onFinish(DownloadTask task, boolean oldIsSuccess, boolean success) {
                super.onFinish(task, oldIsSuccess, success);
            }
        });
    }

    /**
     * An empty url leaves any earlier pending intent in place.
     */
    public void setTargetUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
    }

    public void launchPendingIntent(Context context) {
        if (context == null) {
            return;
        }
        if (intent == null) {
            return;
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error("SplashAdsManager", e.getMessage());
        } finally {
            // The intent is cleared in finally, so each stored intent is tried at most once, even
            // when startActivity throws.
            intent = null;
        }
    }

    /**
     * Returns null for a name that resolves outside the cache directory, since its canonical path
     * then lacks the cache prefix. An md5 of "../x", for example, gives null. An IOException also
     * gives null.
     */
    private String buildFilePath(String fileName, String extension) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(extension)) {
            return null;
        }
        File cacheDir = context.getCacheDir();
        try {
            String basePath = cacheDir.getCanonicalPath() + File.separator;
            String targetPath = new File(cacheDir, fileName + extension).getCanonicalPath();
            if (!targetPath.startsWith(basePath)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        // The returned path is absolute but not canonicalised.
        return cacheDir.getAbsolutePath() + File.separator + fileName + extension;
    }
}
